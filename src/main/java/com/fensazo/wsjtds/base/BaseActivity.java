package com.fensazo.wsjtds.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.fensazo.wsjtds.util.PayUtilsKt;

/**
 * Base of the app's screens: sets the layout, binds the ButterKnife fields, then calls initView and
 * initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * SpUtils key of the logged-in phone number. It is not "user_name": that key holds a boolean.
     */
    public static final String USER_NAME = "login_phone_user";

    /**
     * Set by SplashActivity from the IP region; MainNewActivity reads it to choose its tabs.
     */
    public static boolean showWebPageByIpAddesss = false;

    protected Context mContext;

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initStatuBar(int colorRes) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(colorRes));
    }

    protected void startActivityS(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** Buys the VIP plan gid by Alipay. */
    protected void pay(int gid) {
        PayUtilsKt.aliPay(this, gid, null);
    }

    /** Buys the VIP plan gid by WeChat. */
    protected void wxPay(int gid) {
        PayUtilsKt.wxPay(this, gid);
    }

    /** Buys the activation-code goods gid by Alipay. */
    protected void payAC(int gid) {
        PayUtilsKt.aliPay(this, gid, null);
    }

    /** Buys the activation-code goods gid by WeChat. */
    protected void wxPayAC(int gid) {
        PayUtilsKt.wxPay(this, gid);
    }
}
