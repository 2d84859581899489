// Stand-in written for this project: an offscreen target (FBO + texture). Layer drawing is not rebuilt; only its texture id is kept.
package com.lansosdk.box;

import android.opengl.GLES20;

public class FrameBuffer {
    protected final int width, height;
    private int textureId = -1;

    public FrameBuffer(int width, int height) { this.width = width; this.height = height; }

    public void bind() { }

    public int getTextureId() {
        if (textureId == -1) {
            int[] t = new int[1];
            GLES20.glGenTextures(1, t, 0);
            textureId = t[0];
        }
        return textureId;
    }

    public void release() {
        if (textureId != -1) GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        textureId = -1;
    }
}
