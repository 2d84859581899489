// Stand-in written for this project: the composition-size target of a channel render (see FrameBuffer).
package com.lansosdk.box;

public class PreviewFrameBuffer extends FrameBuffer {
    public PreviewFrameBuffer(int width, int height, int viewWidth, int viewHeight) { super(width, height); }

    public void unbind() { }
}
