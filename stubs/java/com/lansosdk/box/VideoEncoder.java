// Stand-in written for this project: H.264 from an input Surface into an MP4 (see BoxEncoder). The microphone
// is a stand-in and adds no audio track, so the audio setup calls have nothing to do.
package com.lansosdk.box;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

public class VideoEncoder extends BoxEncoder {
    private Surface inputSurface;

    public void prepare(int width, int height, int bitrate, int fps, String path) throws IOException {
        MediaFormat f = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        f.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        f.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        f.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        open(f, path);
    }

    @Override
    void onConfigured() { inputSurface = codec.createInputSurface(); }

    @Override
    void endInput() { codec.signalEndOfInputStream(); }

    public Surface getInputSurface() { return inputSurface; }
    public void beginAudioSetup() { }
    public void endAudioSetup() { }
    public void drainEncoder() { if (codec != null) drain(false); }
}
