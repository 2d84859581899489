package com.fensazo.wsjtds.widget;

import android.app.Activity;
import android.app.Dialog;

import com.fensazo.wsjtds.R;

/** The disclaimer, with 不同意 (result false) and 同意 (result true). */
public class DisclaimerDialog extends Dialog {
    public interface OnDialogClickListener {
        void onClick(boolean result);
    }

    private OnDialogClickListener mListener;

    public DisclaimerDialog(Activity activity) {
        super(activity, R.style.AgreementDialog);
        setContentView(R.layout.dialog_disclaimer);
        setCancelable(false);
        findViewById(R.id.disagree).setOnClickListener(v -> mListener.onClick(false));
        findViewById(R.id.agree).setOnClickListener(v -> mListener.onClick(true));
    }

    public void setOnDialogClickListener(OnDialogClickListener l) {
        mListener = l;
    }
}
