package com.fensazo.wsjtds.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the launch screen. It only sets the layout; the subclass decides when to load. Loading
 * registers the device, fetches and saves the update data, then calls jumpToNext, which also runs
 * when a request fails.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;

    protected abstract int getLayoutID();

    /** Called once the data is loaded, or could not be. */
    protected abstract void jumpToNext();

    /**
     * onCreate does not start loading; the subclass must call initData itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getLayoutID());
    }

    /** Registers the device, then continues with getUpdateInfo. */
    protected void initData() {
        // The update is fetched only after registration succeeds. A failed registration skips it
        // and goes straight to jumpToNext.
        HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Each path ends in exactly one jumpToNext call.
                jumpToNext();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                getUpdateInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                jumpToNext();
            }
        });
    }

    /** Fetches the switches, goods and VIP record and saves them, then calls jumpToNext. */
    protected void getUpdateInfo() {
        // loadUpdate runs its callback on success and failure alike, so jumpToNext is always
        // reached.
        BaseActivity.loadUpdate(this::jumpToNext);
    }
}
