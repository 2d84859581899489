// Stand-in written for this project: an offscreen EGL context and pbuffer for a worker thread. Not rebuilt.
package com.lansosdk.box;

public class RenderSurface {
    public void setup(int width, int height) { }
    public void begin() { }
    public void end() { }
}
