/*
 * Forwards each microphone data block unchanged to the channel render's sendMicSample.
 */
package com.lansosdk.box;

final class MicSampleForwarder implements MicSampleListener {
    private LSOChannelRender render;

    MicSampleForwarder(LSOChannelRender channelRender) {
        this.render = channelRender;
    }

    @Override
    public final void onMicData(byte[] data) {
        render.sendMicSample(data);
    }
}
