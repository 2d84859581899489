// Stand-in written for this project: listener for mixed audio out of a render.
package com.lansosdk.box;

public interface OnAudioOutFrameListener {
    void onAudioSample(byte[] pcm, int sampleRate, long ptsUs);
}
