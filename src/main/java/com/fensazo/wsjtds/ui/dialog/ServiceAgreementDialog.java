/*
 * Shows a consent dialog on the dialog_agreement layout, but only while consent is not yet stored
 * in SpUtils. The caller's yszc_bg view follows that state: it stays visible while consent is
 * pending or refused, and it is hidden once consent is given or was already stored. The
 * AlertDialog is kept in a static field so that a later call can tell whether one is already up
 * for the same activity. The link spans reuse AgreementDialog's URL helpers, and each button
 * writes the flag and dismisses.
 */
package com.fensazo.wsjtds.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.ui.activity.other.BrowserActivity;

public class ServiceAgreementDialog {
    /**
     * Shared by all calls; the check at the top reads it, and both button handlers dismiss through
     * it.
     */
    private static AlertDialog dialog;

    public static void showServiceAgreementDialog(final Activity context, View yszc_bg) {
        // A dialog that is already showing for this activity is left alone, so repeated calls do
        // not stack dialogs. One left from an earlier instance (before a rotation) is replaced.
        if (dialog == null || !dialog.isShowing() || dialog.getOwnerActivity() != context) {
            if (!SpUtils.getInstance().getBoolean("is_confirm_user_agreement",
                    false)) {
                yszc_bg.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
                final View view = LayoutInflater.from(context).inflate(
                        R.layout.dialog_agreement, null);
                TextView tv = view.findViewById(R.id.sa_content);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // The text is fixed here, so the span offsets below depend on this exact string
                // and must be changed along with it.
                spannableStringBuilder.append("亲爱的用户，欢迎使用本软件!!!\n" +
                        "为了保护您的隐私和个人信息，\n" +
                        "在您使用本软件前请认真阅读\n" +
                        "《隐私政策》和《用户协议》，\n" +
                        "在您同意并接受全部条款后\n" +
                        "方可使用本软件，\n" +
                        "谢谢您的合作!!!");
                ClickableSpan privacySpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", AgreementDialog.getPrivacy(context)).putExtra("title", "隐私政策"));

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);//去除下划线
                    }
                };
                ClickableSpan agreementSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", AgreementDialog.getUserAgreement(context)).putExtra("title", "用户协议"));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);//去除下划线
                    }
                };
                // 46..52 为《隐私政策》，53..59 为《用户协议》
                spannableStringBuilder.setSpan(privacySpan, 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(agreementSpan, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Set once with the link spans and again below, after the colour and size spans
                // are added.
                tv.setText(spannableStringBuilder);
                ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6222"));
                ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6222"));
                spannableStringBuilder.setSpan(privacyColorSpan, 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(agreementColorSpan, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The two titles are drawn at 1.2 times the surrounding text size.
                spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the ClickableSpans would not respond to taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setHighlightColor(Color.parseColor("#00000000"));// 设置点击后的颜色，设置为透明，否则会一直出现高亮
                tv.setText(spannableStringBuilder);
                builder.setView(view);
                // Back cannot close the dialog, so only the two buttons end it.
                builder.setCancelable(false);
                dialog = builder.show();
                // Recording the owner lets the check at the top spot a dialog left over from
                // another activity instance.
                dialog.setOwnerActivity(context);
                view.findViewById(R.id.sa_disagree)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
                                // Refusing keeps the background visible; the dialog appears again
                                // only when this method is next called.
                                yszc_bg.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        });
                view.findViewById(R.id.sa_agree)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
                                yszc_bg.setVisibility(View.GONE);
                                dialog.dismiss();

                            }
                        });
            } else {
                // Consent is already stored, so the background is hidden and no dialog is built.
                yszc_bg.setVisibility(View.GONE);
            }
        }
    }
}
