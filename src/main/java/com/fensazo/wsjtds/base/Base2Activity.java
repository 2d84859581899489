/*
 * onCreate sets the layout, binds the views with ButterKnife, loads both chat users, and then
 * calls initView and initData in that order. Helpers fill the shared title bar, set avatars,
 * colour the status bar, show the disclaimer until it is accepted, and show a two-button tip
 * dialog.
 */
package com.fensazo.wsjtds.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.interfaces.OnDialogClickListener;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.fensazo.wsjtds.widget.DisclaimerDialog;

/**
 * Base of the screenshot editors. user1 and user2 are the two chat users chosen in SP
 * (person_1_id, person_2_id); they are read again on every resume, since the chat settings can
 * change them.
 */
public abstract class Base2Activity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected ShopUserBean user1;
    protected ShopUserBean user2;

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void savaData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The content must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        // The users are loaded before initView and initData, so both can read user1 and user2.
        readUsers();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readUsers();
    }

    private void readUsers() {
        // When no id has been chosen, the lookup is made with 0L.
        user1 = SQLdaoManager.queryShopUserById((Long) SPUtil.get(mContext, "person_1_id", 0L));
        user2 = SQLdaoManager.queryShopUserById((Long) SPUtil.get(mContext, "person_2_id", 0L));
    }

    protected void initStatuBar(int colorRes, boolean darkFont) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(colorRes));
    }

    /** Fills the title bar; l gets the clicks of its back icon and its right text. */
    protected void setTitle(String title, String rightText, View.OnClickListener l) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView right = findViewById(R.id.tv_title_right);
        right.setText(rightText);
        right.setOnClickListener(l);
        // The back icon and the right text share l, so l has to tell them apart by view id.
        findViewById(R.id.iv_title_left).setOnClickListener(l);
    }

    protected String getUserImage(ShopUserBean user) {
        // A null user yields "", so callers can pass the result straight on as an image.
        return user == null ? "" : user.getImage();
    }

    protected void trySetImage(ImageView imageView, String image) {
        UserDataUtils.setImgUrl(mContext, imageView, image);
    }

    /** Shows the disclaimer until it has been accepted once. */
    protected void showDisclaimer() {
        // Once the flag is set, the dialog is never shown again. A refusal only dismisses it, so
        // it appears again on the next call.
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer", false)) {
            return;
        }
        DisclaimerDialog dialog = new DisclaimerDialog(this);
        dialog.setOnDialogClickListener(result -> {
            if (result) {
                SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The positive button calls OnDialogOK and 取消 calls OnDialogExit. l is called without a null
     * check, so it must be given.
     */
    protected void ShowTipDialog(String title, String msg, String okText, OnDialogClickListener l) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, (d, which) -> l.OnDialogOK())
                .setNegativeButton("取消", (d, which) -> l.OnDialogExit())
                .show();
    }
}
