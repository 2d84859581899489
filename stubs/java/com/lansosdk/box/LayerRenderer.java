// Stand-in written for this project: draws an Android view tree over a channel render. Not rebuilt.
package com.lansosdk.box;

public class LayerRenderer {
    public LayerRenderer(int width, int height) { }

    public void init() { }
    public void prepare() { }
    public void update() { }
    public void render() { }
    public void release() { }
}
