package com.fensazo.wsjtds.ui.dialog;

import android.content.Context;

/** A centred dialog that closes on a click of one of its listened views. */
public class CenterDialog extends com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog {
    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, false);
    }
}
