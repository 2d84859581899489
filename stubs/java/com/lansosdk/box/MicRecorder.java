// Stand-in written for this project: the microphone. It is not rebuilt: it gives no sound and records no file.
package com.lansosdk.box;

public class MicRecorder {
    public void setListener(MicSampleListener listener) { }
    public void setEncoder(VideoEncoder encoder) { }
    public void setVolume(float volume) { }
    public void start() { }
    public void pause() { }
    public void resume() { }
    public void stop() { }
    public void release() { }

    /** Path of the recorded file: none. */
    public String finish() { return null; }
}
