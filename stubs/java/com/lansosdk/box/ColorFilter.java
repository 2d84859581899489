// Stand-in written for this project: the colour-multiply shader. Not rebuilt.
package com.lansosdk.box;

public class ColorFilter {
    public void init() { }
    public void prepare() { }
    public void setRed(float v) { }
    public void setGreen(float v) { }
    public void setBlue(float v) { }
    public void setAlpha(float v) { }
    public void release() { }
}
