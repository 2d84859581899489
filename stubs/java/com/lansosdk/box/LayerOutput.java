// Stand-in written for this project: draws a layer at composition size. Layer drawing is not rebuilt; only the size is kept.
package com.lansosdk.box;

public class LayerOutput {
    private int width, height;

    public void init(int w, int h) { width = w; height = h; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void draw(int texture) { }
    public void pause() { }
    public void resume() { }
    public void release() { }
}
