// Stand-in written for this project: one NV12 frame and its size.
package com.lansosdk.box;

public class FrameData {
    public int width, height;
    public byte[] data;

    public FrameData(int width, int height, byte[] data) { this.width = width; this.height = height; this.data = data; }
}
