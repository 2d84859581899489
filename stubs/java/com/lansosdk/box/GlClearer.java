// Stand-in written for this project: the GL clear colour.
package com.lansosdk.box;

import android.opengl.GLES20;

public class GlClearer {
    public static void setClearColor(float r, float g, float b, float a) { GLES20.glClearColor(r, g, b, a); }
}
