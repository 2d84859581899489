/*
 * Waits for the given player render to exit, then clears the shared render thread and logs the
 * cancel with this class's name.
 */
package com.lansosdk.box;

final class PlayerRenderCancelTask implements Runnable {
    private LSOAexPlayerRender render;

    PlayerRenderCancelTask(LSOAexPlayerRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        LSOAexPlayerRender.waitForRenderExit(this.render);
        LSOAexPlayerRender.clearRenderThread();
        LSOLog.d(getClass().getName() + " canceled ...");
    }
}
