// Stand-in written for this project: an EGL window surface on a Surface. The renderer is not rebuilt; nothing is drawn to it.
package com.lansosdk.box;

import android.view.Surface;

public class EglWindowSurface {
    private Surface surface;
    private final boolean releaseSurface;

    public EglWindowSurface(RenderContext context, Surface surface, boolean releaseSurface) {
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public boolean isValid() { return surface != null; }
    public void makeCurrent() { }
    public void setPresentationTime(long ns) { }
    public void swapBuffers() { }

    public void release() {
        if (releaseSurface && surface != null) surface.release();
        surface = null;
    }
}
