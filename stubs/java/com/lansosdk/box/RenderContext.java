// Stand-in written for this project: the EGL context. The GL/EGL renderer is not rebuilt; this holds no context.
package com.lansosdk.box;

public class RenderContext {
    public RenderContext(int flags) { }

    public void release() { }
}
