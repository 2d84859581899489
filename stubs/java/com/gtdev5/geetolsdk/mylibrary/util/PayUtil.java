/* Stand-in for the gtdev5 geetolsdk PayUtil (the library is served by no registry), written for
 * this project from its callers. */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayType;

public class PayUtil {
    /** The pay ways of a plan: its payway's "[1]" (WeChat, only with a WeChat pay id) and "[2]" (Alipay). */
    public static PayType checkType(Gds gds) {
        String payway = gds == null || gds.getPayway() == null ? "" : gds.getPayway();
        boolean wechat = payway.contains("[1]") && !DataSaveUtils.getInstance().getWxId().isEmpty();
        boolean alipay = payway.contains("[2]");
        if (wechat && alipay) {
            return PayType.BOTH_ZFB_WECHAT;
        }
        return alipay ? PayType.ONLY_ZFB : wechat ? PayType.ONLY_WECHAT : PayType.NO_PAY;
    }
}
