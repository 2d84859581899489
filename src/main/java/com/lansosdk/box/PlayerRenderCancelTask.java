package com.lansosdk.box;

final class PlayerRenderCancelTask implements Runnable {
    private LSOAexPlayerRender render;

    PlayerRenderCancelTask(LSOAexPlayerRender renderPlayer) {
        this.render = renderPlayer;
    }

    @Override
    public final void run() {
        // Both calls return before "canceled" is logged.
        LSOAexPlayerRender.access$7100(this.render);
        LSOAexPlayerRender.access$7600();
        LSOLog.d(getClass().getName() + " canceled ...");
    }
}
