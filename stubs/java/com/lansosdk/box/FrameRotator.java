// Stand-in written for this project: uploads and rotates a YUV frame into a texture. Not rebuilt.
package com.lansosdk.box;

public class FrameRotator extends FrameBuffer {
    public FrameRotator(float layerWidth, float layerHeight, int frameWidth, int frameHeight) { super(frameWidth, frameHeight); }

    public void rotate(byte[] yuv, int degrees, boolean flag) { }
    public void draw() { }
}
