package com.fensazo.wsjtds.feedback.tool;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

/** The account-cancellation calls of the backend. */
public class HttpHelper {
    /** Cancels the phone account, checked with the SMS code sent under key. */
    public static void loginOut(String phone, String code, String key, BaseCallback<ResultBean> callback) {
        // Only forwards to HttpUtils. The outcome, success or not, arrives through callback.
        HttpUtils.getInstance().cancelAccount(phone, code, key, callback);
    }

    /** Cancels the WeChat account of openId. */
    public static void wxLoginOut(String openId, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().cancelWechatAccount(openId, callback);
    }
}
