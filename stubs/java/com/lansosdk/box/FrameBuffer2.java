// Stand-in written for this project: an offscreen target under other names (see FrameBuffer).
package com.lansosdk.box;

public class FrameBuffer2 extends FrameBuffer {
    public float alpha = 1f, opacity = 1f;

    public FrameBuffer2(int width, int height) { super(width, height); }

    public void begin() { bind(); }
    public int getTexture() { return getTextureId(); }
}
