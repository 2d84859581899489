/*
 * Repaints a layout on a timer: each dispatched message invalidates the layout and queues another
 * empty message 40 ms later through the layout's refreshHandler, so one message starts a repeating
 * loop.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private LSOCamRelativeLayout layout;

    RefreshHandler(LSOCamRelativeLayout camRelativeLayout) {
        super();
        this.layout = camRelativeLayout;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.layout.postInvalidate();
        this.layout.refreshHandler.sendEmptyMessageDelayed(0, 40L);
    }
}
