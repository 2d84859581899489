// Stand-in written for this project: a layer's colour adjustments. GPU filters are not rebuilt; the input passes through.
package com.lansosdk.box;

public class LayerFilterSet {
    public int render(int width, int height, int texture) { return texture; }
    public void setHue(float v) { }
    public void setSaturation(float v) { }
    public void setWhiteBalance(float v) { }
    public void setBrightness(float v) { }
    public void setContrast(float v) { }
    public void setExposure(float v) { }
    public void release() { }
}
