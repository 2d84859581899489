/* Stand-in for the gtdev5 geetolsdk CenterDialog (the library is served by no registry), written
 * for this project from its callers: a dialog in the middle of the screen, in the style
 * dialog_center (stubs/res), showing the caller's layout and reporting clicks on its given views. */
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fensazo.wsjtds.R;

public class CenterDialog extends Dialog implements View.OnClickListener {
    private final boolean isEdit;
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    /**
     * A click on one of listenedItems closes the dialog and reaches the listener; with isEdit
     * (a dialog with text fields) the dialog stays open.
     */
    public CenterDialog(Context context, int layoutResID, int[] listenedItems, boolean isEdit) {
        super(context, R.style.dialog_center);
        this.isEdit = isEdit;
        setContentView(layoutResID);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(params);
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    @Override
    public void onClick(View view) {
        if (!isEdit) {
            dismiss();
        }
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
