// Stand-in written for this project: the view drawn over a channel render. Binding it starts its 40 ms redraw loop (RefreshHandler).
package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LSOCamRelativeLayout extends RelativeLayout {
    public Handler refreshHandler;

    public LSOCamRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void bindViewLayer(LayerRenderer renderer) {
        if (refreshHandler == null) {
            refreshHandler = new RefreshHandler(this);
            refreshHandler.sendEmptyMessage(0);
        }
    }
}
