/*
 * A consent dialog that neither back nor an outside tap can close. It shows a hint built from two
 * string resources and the app name, with the privacy-policy and user-agreement titles turned into
 * coloured links that open BrowserActivity. Views are bound in onCreate, which builds the spanned
 * hint only while saveStatus is true. The disagree and agree buttons write the consent flag to
 * SpUtils, notify the optional listener and then dismiss. setButtonText replaces the labels and
 * the hint and decides whether agreeing is stored; the static URL helpers are also used by
 * ServiceAgreementDialog.
 */
package com.fensazo.wsjtds.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.ui.activity.other.BrowserActivity;

public class AgreementDialog extends Dialog {

    /**
     * When false, agreeing is not written to preferences; onCreate and onClick read it, and only
     * setButtonText changes it.
     */
    private boolean saveStatus = true;

    /**
     * Used to inflate the layout and to start BrowserActivity from the link spans.
     */
    private Context context = null;
    private onDialogClickListener mOnDialogClickListener;

    public AgreementDialog(Context context) {
        super(context, R.style.AgreementDialog);
        this.context = context;
    }

    public AgreementDialog(Context context, onDialogClickListener onDialogClickListener) {
        super(context, R.style.AgreementDialog);
        this.context = context;
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface onDialogClickListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_agreement, null);
        // With both disabled, the dialog ends only through one of its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(view);
        // The annotated TextView fields stay null until this bind runs.
        ButterKnife.bind(this, view);

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        if (saveStatus) {
            initTextView();
        }
    }

    /**
     * This field and the two below are filled by the ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.sa_content)
    TextView mHintText;
    @BindView(R.id.sa_disagree)
    TextView mCancelText;
    @BindView(R.id.sa_agree)
    TextView mAgreeText;

    private void initTextView() {
        String hint1 = getContext().getString(R.string.dialog_hint1);
        String hint2 = getContext().getString(R.string.dialog_hint2);
        String hintF = hint1 + getContext().getString(R.string.app_name) + hint2;

        // Both titles must appear in the combined text; if one is missing, indexOf gives -1 and
        // setSpan rejects that range.
        int agreementFront = hintF.indexOf("《隐私政策》");

        int agreementBack = hintF.indexOf("《用户协议》");


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(hintF);
        ClickableSpan clickableSpanFront = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", getPrivacy(context)).putExtra("title", "隐私政策"));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去除下划线
            }
        };
        ClickableSpan clickableSpanBack = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", getUserAgreement(context)).putExtra("title", "用户协议"));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去除下划线
            }
        };
        // Each span covers 6 characters: the two brackets plus the four title characters.
        spannableStringBuilder.setSpan(clickableSpanFront, agreementFront, agreementFront + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpanBack, agreementBack, agreementBack + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintText.setText(spannableStringBuilder);

        ForegroundColorSpan colorSpanFront = new ForegroundColorSpan(Color.parseColor("#ff6222"));
        ForegroundColorSpan colorSpanBack = new ForegroundColorSpan(Color.parseColor("#ff6222"));

        spannableStringBuilder.setSpan(colorSpanFront, agreementFront, agreementFront + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpanBack, agreementBack, agreementBack + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpans react to taps; the text is set again so that
        // what is shown includes the colour spans added after the first setText.
        mHintText.setMovementMethod(LinkMovementMethod.getInstance());
        mHintText.setText(spannableStringBuilder);
        mHintText.setHighlightColor(Color.parseColor("#00000000"));// 设置点击后的颜色，设置为透明，否则会一直出现高亮
    }

    @OnClick({R.id.sa_disagree, R.id.sa_agree})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sa_disagree:
                // Disagreeing clears the flag even when saveStatus is false.
                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancel();
                }
                this.dismiss();
                break;
            case R.id.sa_agree:
                if (saveStatus) {
                    SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
                }
                // The listener runs before dismiss, so the dialog is still showing when it is
                // called.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
                this.dismiss();
                break;

        }
    }

    /**
     * Uses the bound views, so call it only after the dialog has been shown. The content replaces
     * the linked hint with plain text, and vivo becomes saveStatus for the next agree tap.
     */
    public void setButtonText(String str_cancel, String str_ok, boolean vivo, String content) {
        mCancelText.setText(str_cancel);
        mAgreeText.setText(str_ok);
        saveStatus = vivo;
        mHintText.setText(content);

    }

    /**
     * With a context, the app name is appended as an appname query; with null, the base page
     * address is returned as is.
     */
    public static String getPrivacy(Context context) {
        String privaces = "http://agreement.example/h5/help/detail-37-1018.html";
        if (context != null)
            privaces += "?appname=" + context.getResources().getString(R.string.app_name);
        Log.i("privaces", privaces);
        return privaces;
    }

    //获取用户协议
    public static String getUserAgreement(Context context) {
        // Same steps as getPrivacy for a different page, and it logs under the same tag.
        String userAgreement = "http://agreement.example/h5/help/detail-37-1019.html";

        if (context != null) {
            userAgreement += "?appname=" + context.getResources().getString(R.string.app_name);
        }
        Log.i("privaces", userAgreement);
        return userAgreement;
    }
}
