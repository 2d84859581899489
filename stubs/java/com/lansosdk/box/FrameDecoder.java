// Stand-in written for this project: MediaTrackLayer's video decoder into a texture. Not rebuilt; it gives no texture.
package com.lansosdk.box;

public class FrameDecoder {
    public FrameDecoder(TimelineSource source) { }

    public void prepare() { }
    public void seekTo(long timeUs, boolean paused) { }
    public void advance() { }
    public void uploadFrame() { }
    public int getOutputTexture() { return -1; }
    public void enableFullDecode() { }
    public void pause() { }
    public void release() { }
}
