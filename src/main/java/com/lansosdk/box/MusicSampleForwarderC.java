package com.lansosdk.box;

/**
 * Passes each music buffer unchanged to render.sendMusicSample on the calling thread.
 */
final class MusicSampleForwarderC implements AudioCompletionListener {
    private LSOChannelRender render;

    MusicSampleForwarderC(LSOChannelRender channelRender) {
        this.render = channelRender;
    }

    @Override
    public final void onAudioData(byte[] data) {
        render.sendMusicSample(data);
    }
}
