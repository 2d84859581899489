// Stand-in written for this project: the texture a VideoLayerRenderer draws into (see FrameBuffer).
package com.lansosdk.box;

public class OutputTexture extends FrameBuffer {
    public OutputTexture(int width, int height) { super(width, height); }
}
