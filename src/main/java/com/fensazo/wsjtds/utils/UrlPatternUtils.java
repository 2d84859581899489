package com.fensazo.wsjtds.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天文字中的网址识别与高亮（微信的链接蓝）
 */
public class UrlPatternUtils {

    // 带 http(s):// 或 www. 开头的网址
    private static final Pattern SIMPLE_URL = Pattern.compile("(?i)(https?://|www\\.)[\\w\\-.~:/?#@!$&'*+,;=%]+");

    private static final int LINK_COLOR = Color.parseColor("#576B95");

    public static boolean hasSimpleUrl(String text) {
        return text != null && SIMPLE_URL.matcher(text).find();
    }

    /**
     * Also finds bare domains such as "example.com", as android.util.Patterns.WEB_URL does.
     */
    public static boolean hasWebUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }

    public static SpannableStringBuilder webUrlSimpleHighLight(String text) {
        return highLight(text, SIMPLE_URL);
    }

    public static SpannableStringBuilder webUrlHighLight(String text) {
        return highLight(text, Patterns.WEB_URL);
    }

    private static SpannableStringBuilder highLight(String text, Pattern pattern) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(LINK_COLOR), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
