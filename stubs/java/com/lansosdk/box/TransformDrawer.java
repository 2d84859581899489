// Stand-in written for this project: a quad drawer with centre, size and rotation. Not rebuilt; draws do nothing.
package com.lansosdk.box;

public class TransformDrawer {
    public void init() { }
    public void prepare() { }
    public void setCenter(float x, float y) { }
    public void setOrigin(float x, float y) { }
    public void setPosition(float x, float y) { }
    public void setScale(float w, float h) { }
    public void setSize(float w, float h) { }
    public void setRotation(float degrees) { }
    public void draw(ColorFilter program, float[] mvp, int texture) { }
    public void release() { }
}
