// Stand-in written for this project: a layer's transform pass (size, place, rotation, colour, selection).
// Layer drawing is not rebuilt; the input passes through and only the view size is kept.
package com.lansosdk.box;

public class LayerTransform {
    private int viewWidth, viewHeight;

    public LayerTransform(int assetWidth, int assetHeight, int viewWidth, int viewHeight) { setViewSize(viewWidth, viewHeight); }

    public void init() { }
    public void release() { }
    public int render(int texture) { return texture; }
    public int getViewWidth() { return viewWidth; }
    public int getViewHeight() { return viewHeight; }
    public void setViewSize(int w, int h) { viewWidth = w; viewHeight = h; }
    public void setPosition(float x, float y) { }
    public void setScaledSize(float w, float h) { }
    public void setRotation(float degrees) { }
    public void setMirror(boolean x, boolean y) { }
    public void cancelMirror() { }
    public void setRedPercent(float v) { }
    public void setGreenPercent(float v) { }
    public void setBluePercent(float v) { }
    public void setAlphaPercent(float v) { }
    public void setVisibleRect(float x, float y, float w, float h) { }
    public void setSelected(boolean selected) { }
    public void setSelectedColor(float r, float g, float b) { }
}
