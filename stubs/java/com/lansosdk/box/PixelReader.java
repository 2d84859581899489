// Stand-in written for this project: reads the current target back as RGBA.
package com.lansosdk.box;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class PixelReader {
    private final int width, height;

    public PixelReader(int width, int height) { this.width = width; this.height = height; }

    public ByteBuffer read() {
        ByteBuffer b = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, b);
        return b;
    }
}
