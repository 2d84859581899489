// Stand-in written for this project: sets the GL viewport (four names for one job).
package com.lansosdk.box;

import android.opengl.GLES20;

public class GLViewport {
    private static int width, height;

    public static void set(int w, int h) { width = w; height = h; apply(); }
    public static void apply() { GLES20.glViewport(0, 0, width, height); }
    public static void apply(int w, int h) { set(w, h); }
    public static void setViewport(int w, int h) { set(w, h); }
}
