package com.fensazo.wsjtds.util;

import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class Utils {

    /** 是否开通了微信支付（配置里有微信支付的 appid） */
    public static boolean wxID(UpdateBean updateBean) {
        return updateBean != null && updateBean.getConfig() != null
                && !TextUtils.isEmpty(updateBean.getConfig().getWxid());
    }
}
