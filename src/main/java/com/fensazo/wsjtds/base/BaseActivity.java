package com.fensazo.wsjtds.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.wsjtds.util.PayUtilsKt;

import kotlin.Unit;
import okhttp3.Request;
import okhttp3.Response;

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

    /**
     * The order matters. mContext is set before the subclass hooks run. ButterKnife binds only
     * after setContentView, because it looks up views in the content. initView runs before
     * initData, so bound views exist when data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * colorRes is a color resource id, not a color value.
     */
    protected void initStatuBar(int colorRes) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(colorRes));
    }

    protected void startActivityS(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** Buys the VIP plan gid by Alipay; once paid, the VIP state is reloaded and redrawn. */
    protected void pay(int gid) {
        // After a paid Alipay order, the saved VIP record is refreshed. onResume is then called
        // directly so the screen redraws with the new state.
        PayUtilsKt.aliPay(this, gid, () -> {
            ToastUtils.showShortToast("支付成功");
            loadUpdate(this::onResume);
            return Unit.INSTANCE;
        });
    }

    /** Buys the VIP plan gid by WeChat; WXPayEntryActivity gets the result. */
    protected void wxPay(int gid) {
        PayUtilsKt.wxPay(this, gid);
    }

    /** Buys the activation-code goods gid (order type 2) by Alipay. */
    protected void payAC(int gid) {
        // Order type 2 does not change the VIP record, so nothing is reloaded.
        PayUtilsKt.aliPay(this, gid, () -> {
            ToastUtils.showShortToast("支付成功");
            return Unit.INSTANCE;
        }, 2);
    }

    /** Buys the activation-code goods gid (order type 2) by WeChat. */
    protected void wxPayAC(int gid) {
        PayUtilsKt.wxPay(this, gid, 2);
    }

    /**
     * Fetches the update (switches, goods and this user's VIP record) and saves it, then runs done,
     * whether or not the request succeeded.
     */
    public static void loadUpdate(Runnable done) {
        // done runs on every outcome, so callers cannot assume new data was saved.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                done.run();
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                // A null or unsuccessful result leaves the previously saved data untouched.
                if (updateBean != null && updateBean.getIssucc()) {
                    DataSaveUtils.getInstance().saveAppData(updateBean);
                }
                done.run();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                done.run();
            }
        });
    }
}
