package com.lansosdk.box;

final class ChannelRenderCancelTask implements Runnable {
    private LSOChannelRender render;

    ChannelRenderCancelTask(LSOChannelRender renderEdit) {
        this.render = renderEdit;
    }

    @Override
    public final void run() {
        // Both calls return before the cancel message is logged.
        LSOChannelRender.access$7600(this.render);
        LSOChannelRender.access$7100();
        LSOLog.d("LSOEditPlayerRender canceled ...");
    }
}
