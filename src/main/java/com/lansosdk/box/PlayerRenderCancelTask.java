package com.lansosdk.box;

final class PlayerRenderCancelTask implements Runnable {
    private LSOAexPlayerRender render;

    PlayerRenderCancelTask(LSOAexPlayerRender renderPlayer) {
        this.render = renderPlayer;
    }

    @Override
    public final void run() {
        // Both calls return before "canceled" is logged.
        LSOAexPlayerRender.waitForRenderExit(this.render);
        LSOAexPlayerRender.clearRenderThread();
        LSOLog.d(getClass().getName() + " canceled ...");
    }
}
