// Stand-in written for this project: draws NV21 camera frames. The camera drawing is not rebuilt.
package com.lansosdk.box;

import android.content.Context;

public class YuvRenderer {
    public YuvRenderer(Context context, int width, int height, int rotation, boolean mirror) { }

    public void setRotation(int rotation, boolean mirror) { }
    public void updateY(byte[] y) { }
    public void updateUV(byte[] uv) { }
    public void draw() { }
}
