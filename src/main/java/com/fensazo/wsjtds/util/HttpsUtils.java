package com.fensazo.wsjtds.util;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

/**
 * 激活码相关的接口；回调的泛型决定返回内容解析成什么
 */
public class HttpsUtils {

    /** 激活码套餐：{issucc, code, msg, data: [{id, name, price, pw, days}]} */
    public static void cdkeyGoods(BaseCallback<?> callback) {
        HttpUtils.getInstance().cdkeyGoods(callback);
    }

    /** 当前用户用过的激活码：{issucc, code（"0" 成功）, msg, data: [{cdkey, days, time}]} */
    public static void cdkeyUsecd(BaseCallback<?> callback) {
        HttpUtils.getInstance().usedCdkeys(callback);
    }

    /** 使用激活码：{issucc, code（"0" 成功）, msg}，成功后会员时长增加 */
    public static void useCdkey(String cdkey, BaseCallback<?> callback) {
        HttpUtils.getInstance().useCdkey(cdkey, callback);
    }
}
