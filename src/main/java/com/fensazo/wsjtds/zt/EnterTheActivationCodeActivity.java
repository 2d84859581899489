/*
 * Redeems an activation code and shows when VIP ends. A tap on tv_activate trims the input and
 * sends it through HttpsUtils.useCdkey. On success the field is cleared and loadUpdate is given
 * onResume as its callback, and onResume rewrites the status line from DataSaveUtils.
 */
package com.fensazo.wsjtds.zt;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.util.HttpsUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 输入激活码：the backend checks the code; a good one adds its days to this user's VIP time, which
 * is then reloaded and shown.
 */
public class EnterTheActivationCodeActivity extends BaseActivity {
    private EditText et_cdkey;
    private TextView tv_hyzt;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_activation_code;
    }

    @Override
    protected void initView() {
        et_cdkey = findViewById(R.id.et_cdkey);
        tv_hyzt = findViewById(R.id.tv_hyzt);
        findViewById(R.id.tv_activate).setOnClickListener(v -> activate());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DataSaveUtils.getInstance().isVip()) {
            String stime = DataSaveUtils.getInstance().getVip().getTime();
            // Only the first ten characters of the time are shown: a 19-character time keeps 10 of
            // them, and one of 8 characters is shown whole.
            tv_hyzt.setText("到期时间:" + (stime.length() >= 10 ? stime.substring(0, 10) : stime));
        } else {
            tv_hyzt.setText("未开通会员");
        }
    }

    private void activate() {
        String cdkey = et_cdkey.getText().toString().trim();
        // Input made only of spaces trims to empty and is rejected here, without a request.
        if (TextUtils.isEmpty(cdkey)) {
            ToastUtils.showShortToast("请输入激活码");
            return;
        }
        HttpsUtils.useCdkey(cdkey, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("网络连接失败，请重试");
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Success is judged by issucc in the body, not by the callback alone.
                if (resultBean != null && resultBean.isIssucc()) {
                    ToastUtils.showShortToast("激活成功");
                    et_cdkey.setText("");
                    // onResume serves as the refresh, so the status line is rebuilt from the
                    // reloaded VIP data the same way it is when the screen comes back.
                    loadUpdate(EnterTheActivationCodeActivity.this::onResume);
                } else if (resultBean != null) {
                    ToastUtils.showShortToast(resultBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtils.showShortToast("请求失败");
            }
        });
    }
}
