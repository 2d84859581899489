package com.fensazo.wsjtds.util;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

/**
 * 服务器开关
 */
public class SwitchUtils {

    /** 开关 code 的 val1 为 1 时打开；没有这个开关（或还没有开关列表）时返回 def */
    public static boolean isOpenSwitch(String code, boolean def) {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        if (update == null || update.getSwt() == null) {
            return def;
        }
        for (Swt swt : update.getSwt()) {
            if (swt.getCode().equals(code)) {
                return swt.getVal1() == 1;
            }
        }
        return def;
    }
}
