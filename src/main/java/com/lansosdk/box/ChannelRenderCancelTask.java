/*
 * Waits for the channel render to exit, then clears the shared render thread and logs the cancel.
 */
package com.lansosdk.box;

final class ChannelRenderCancelTask implements Runnable {
    private LSOChannelRender render;

    ChannelRenderCancelTask(LSOChannelRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        this.render.waitForRenderExit();
        LSOChannelRender.clearRenderThread();
        LSOLog.d("LSOEditPlayerRender canceled ...");
    }
}
