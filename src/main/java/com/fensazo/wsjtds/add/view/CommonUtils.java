/*
 * Splits a val2 string into the part before and after its first comma, each trimmed.
 */
package com.fensazo.wsjtds.add.view;

/**
 * 微信客服开关（S0371028）的 val2 是“微信号,二维码图片地址”
 */
public class CommonUtils {

    /** 逗号前：客服微信号 */
    public static String getVal2Str1(String val2) {
        return part(val2, 0);
    }

    /** 逗号后：二维码图片地址，没有时为"" */
    public static String getVal2Str2(String val2) {
        return part(val2, 1);
    }

    private static String part(String val2, int index) {
        if (val2 == null) {
            return "";
        }
        // The limit -1 keeps trailing empty parts. "abc" has no second part, so the index check
        // gives "".
        String[] parts = val2.split(",", -1);
        return index < parts.length ? parts[index].trim() : "";
    }
}
