package com.fensazo.wsjtds.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The scrolling body of the main screen's tabs; it shows the overscroll glow at both ends. */
public class BounceNestedScrollView extends NestedScrollView {
    public BounceNestedScrollView(Context context) {
        super(context);
    }

    public BounceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
