// Stand-in written for this project: an offscreen target with a clear colour (see FrameBuffer).
package com.lansosdk.box;

public class FrameBuffer3 extends FrameBuffer {
    public FrameBuffer3(int width, int height) { super(width, height); }
    public FrameBuffer3(int width, int height, byte flags) { super(width, height); }

    public int getTexture() { return getTextureId(); }
    public void setClearColor(float r, float g, float b, float a) { }
}
