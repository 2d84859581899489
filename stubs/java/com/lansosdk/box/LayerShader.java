// Stand-in written for this project: the SDK's native frame engine. Frame control is not rebuilt (each frame
// begins at once, clears are GL clears); the matrix helpers and the encoder settings do their work.
package com.lansosdk.box;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class LayerShader {
    /** When set, the next YuvVideoEncoder.configure3 picks its own bitrate. */
    public static boolean autoBitrate = false;

    public static int getIFrameInterval() { return 1; }

    public static void init() { }
    public static void release() { }
    public static boolean setup(float r, float g, float b, float a, int mode) { return beginFrame(r, g, b, a, mode); }
    public static boolean draw(float r, float g, float b, float a, int mode) { return beginFrame(r, g, b, a, mode); }
    public static boolean beginFrame(float r, float g, float b, float a, int mode) { clear(r, g, b, a, mode); return true; }
    public static void clearColor(float r, float g, float b, float a, int mode) { clear(r, g, b, a, mode); }
    public static void clear(float r, float g, float b, float a, int mode) {
        GLES20.glClearColor(r, g, b, a);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
    public static void endFrame() { }
    public static void endDraw() { }
    public static void finishDraw() { GLES20.glFinish(); }
    public static void flush() { GLES20.glFlush(); }

    public static void mtx10(float[] m, int off) { Matrix.setIdentityM(m, off); }
    public static void mtx11(float[] m, int off, float x, float y, float z) { Matrix.translateM(m, off, x, y, z); }
    public static void mtx23(float[] r, int ro, float[] a, int ao, float[] b, int bo) { Matrix.multiplyMM(r, ro, a, ao, b, bo); }

    /** Sets the upper-left 2x2 part. */
    public static void mtx12(float[] m, int off, float a, float b, float c, float d) {
        m[off] = a; m[off + 1] = b; m[off + 4] = c; m[off + 5] = d;
    }

    /** Sets the translation column. */
    public static void mtx13(float[] m, int off, float x, float y, float w) {
        m[off + 12] = x; m[off + 13] = y; m[off + 15] = w;
    }
}
