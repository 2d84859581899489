/*
 * Picks which payment methods to offer for a goods item by looking for the "[1]" and "[2]" markers
 * in its payway string. WeChat payment is dropped unless cached data holds a WeChat id and every
 * cached goods item lists "[1]".
 */
package com.fensazo.wsjtds.utils;

import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayType;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.List;

public class NewPayUtils {
    /**
     * 支付方式
     *
     * 支持微信支付
        支持支付宝支付
     * */
    public static final String PAYWAY_WECHAT = "[1]";
    public static final String PAYWAY_ZFB = "[2]";

    /**
     * 支持微信支付且微信支付可显示时显示微信
     * 不支持微信，显示支付宝
     * */

    public static PayType checkType(Gds gds) {
        // A missing item or payway offers no payment.
        if (gds == null || gds.getPayway() == null) {
            return PayType.NO_PAY;
        }

        // Markers are matched as substrings. For example, a payway holding both markers gives
        // ONLY_ZFB when canShowWXPay is false, and a payway holding only "[1]" then gives NO_PAY.
        if (gds.getPayway().contains(PAYWAY_ZFB) && gds.getPayway().contains(PAYWAY_WECHAT)) {
            if (canShowWXPay()) return PayType.BOTH_ZFB_WECHAT;
            else return PayType.ONLY_ZFB;
        } else if (gds.getPayway().contains(PAYWAY_ZFB)) {
            return PayType.ONLY_ZFB;
        } else if (gds.getPayway().contains(PAYWAY_WECHAT)) {
            if (canShowWXPay()) return PayType.ONLY_WECHAT;
            else return PayType.NO_PAY;
        } else {
            return PayType.NO_PAY;
        }
    }

    /**
     * True only when the cached goods list is non-empty, a WeChat id is stored, and every item's
     * payway contains "[1]"; a single item without it turns WeChat off for all items.
     */
    private static boolean canShowWXPay() {
        boolean canShowWechatPay = true;
        List<Gds> gdsList = DataSaveUtils.getInstance().getAllGds();
        String wx_id = DataSaveUtils.getInstance().getWxId();
        if (gdsList == null || gdsList.size() == 0 || TextUtils.isEmpty(wx_id)) {
            canShowWechatPay = false;
        } else {
            Log.i("NewPayUtils",wx_id);
            for (int i = 0; i < gdsList.size(); i++) {
                Gds gds = gdsList.get(i);
                if (TextUtils.isEmpty(gds.getPayway()) || !gds.getPayway().contains(PAYWAY_WECHAT)) {
                    canShowWechatPay = false;
                    break;
                }
            }
        }
        return canShowWechatPay;
    }

    public static void setPayTestValue(){
    }

}
