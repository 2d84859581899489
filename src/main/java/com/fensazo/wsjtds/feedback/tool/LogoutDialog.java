package com.fensazo.wsjtds.feedback.tool;

import android.app.Activity;
import android.widget.EditText;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

/**
 * The account-cancellation dialog with the phone and code fields. With isEdit it stays open on its
 * clicks, so the listener decides when it closes.
 */
public class LogoutDialog extends CenterDialog {
    public LogoutDialog(Activity activity, int layoutResID, int[] listenedItems, boolean isEdit) {
        super(activity, layoutResID, listenedItems, isEdit);
    }

    public String getEditText(int id) {
        // id must name an EditText in this dialog's layout. Returns the trimmed text.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void setEnabled(int id, boolean enabled) {
        // Lets the listener lock a field or button while the dialog stays open.
        findViewById(id).setEnabled(enabled);
    }
}
