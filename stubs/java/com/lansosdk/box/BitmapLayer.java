// Stand-in written for this project: a bitmap layer of the template camera and of FrameLoader. Layer drawing is not rebuilt.
package com.lansosdk.box;

import android.graphics.Bitmap;

public class BitmapLayer {
    public BitmapLayer(Bitmap bitmap) { }
    public BitmapLayer(Bitmap bitmap, int width, int height, Object filter, DrawPadUpdateMode mode) { }

    public void setDrawSize(int width, int height, int surfaceWidth, int surfaceHeight) { }
    public void setup() { }
    public void prepare() { }
    public void prepareLayer() { }
    public void setScaleType(LSOScaleType type) { }
    public void setPosition(LSOLayerPosition position) { }
    public void setPosition(float x, float y) { }
    public void setRotate(float degrees) { }
    public void setTimeUs(long timeUs) { }
    public void drawToTexture() { }
    public void drawToScreen() { }
    public void drawToEncoder() { }
    public void beginDraw() { }
    public void drawLayer() { }
    public void endDraw() { }
    public void release() { }
    public void releaseLayer() { }
}
