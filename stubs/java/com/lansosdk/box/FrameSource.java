// Stand-in written for this project: YUV frames for YuvFrameLayer. Its engine is not rebuilt; this gives no frames.
package com.lansosdk.box;

public class FrameSource {
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public int getFrameWidth() { return 0; }
    public int getFrameHeight() { return 0; }
    public int getRotation() { return 0; }
    public long getDurationUs() { return 0; }
    public void readFrame(byte[] yuv, long timeUs) { }
}
