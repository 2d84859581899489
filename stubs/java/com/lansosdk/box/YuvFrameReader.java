// Stand-in written for this project: reads the bound composition target back as RGBA rows.
package com.lansosdk.box;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class YuvFrameReader {
    private final int width, height;

    public YuvFrameReader(int width, int height) { this.width = width; this.height = height; }

    public int getRowStride() { return width * 4; }

    public boolean readPixels(byte[] rgba) {
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(rgba));
        return true;
    }
}
