// Stand-in written for this project: viewport and clear for the template camera.
package com.lansosdk.box;

import android.opengl.GLES20;

public class FrameBufferHelper {
    public static void setViewport(int w, int h) { GLViewport.set(w, h); }
    public static void clear() { GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT); }
}
