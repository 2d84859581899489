package com.fensazo.wsjtds.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fensazo.wsjtds.bean.WxFontBean;
import com.google.gson.Gson;

/**
 * 微信聊天字体大小：8个等级（1~8），聊天文字依次为13、15…27sp，默认等级2。
 * 等级和所选方案存在 SharedPreferences 里。
 */
public class WxFontUtils {

    private static final String SP_NAME = "wx_font";
    private static final String KEY_FONT = "wx_font_bean";
    private static final String KEY_LEVEL = "wx_font_size_level";
    public static final int DEFAULT_LEVEL = 2;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved font, or null when none has been saved.
     */
    public static WxFontBean getWxFont(Context context) {
        String json = sp(context).getString(KEY_FONT, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, WxFontBean.class);
    }

    public static void saveWxFont(Context context, WxFontBean wxFontBean) {
        sp(context).edit().putString(KEY_FONT, new Gson().toJson(wxFontBean)).apply();
    }

    public static int getFontSizeLevel(Context context) {
        return sp(context).getInt(KEY_LEVEL, DEFAULT_LEVEL);
    }

    public static void saveFontSizeLevel(Context context, int level) {
        sp(context).edit().putInt(KEY_LEVEL, level).apply();
    }

    /**
     * Level n: head 36+2n dp, time and notices 10+n sp, text 11+2n sp, card text 10+n sp, title
     * 15+n sp. Level 2 is the default: head 40, time 12, text 15, title 17.
     */
    private static WxFontBean font(int level) {
        return new WxFontBean(36 + 2 * level, 10 + level, 10 + level, 11 + 2 * level, 10 + level, 15 + level);
    }

    public static WxFontBean font1() {
        return font(1);
    }

    public static WxFontBean font2() {
        return font(2);
    }

    public static WxFontBean font3() {
        return font(3);
    }

    public static WxFontBean font4() {
        return font(4);
    }

    public static WxFontBean font5() {
        return font(5);
    }

    public static WxFontBean font6() {
        return font(6);
    }

    public static WxFontBean font7() {
        return font(7);
    }

    public static WxFontBean font8() {
        return font(8);
    }

    /**
     * Text size of the level over that of the default level: 1.0 at level 2, 1.8 at level 8.
     */
    public static float getFontScalSize(int level) {
        return (11 + 2 * level) / 15f;
    }

    /**
     * How far a red-packet or transfer bubble grows from its base width towards the widest it may
     * be: 0 up to level 2, then in equal steps to 1 at level 8.
     */
    public static float getBgScalSize(int level) {
        return Math.max(0, level - DEFAULT_LEVEL) / 6f;
    }

    /**
     * Bubble padding grows with the bubble: 1.0 up to level 2, 1.5 at level 8.
     */
    public static float getBgPaddingScale(int level) {
        return 1 + getBgScalSize(level) / 2;
    }

    /**
     * Red-packet text follows the chat text.
     */
    public static float getHBFontScalSize(int level) {
        return getFontScalSize(level);
    }

    /**
     * The red-packet icon grows with the bubble padding.
     */
    public static float getHongBaoScaleSize(int level) {
        return getBgPaddingScale(level);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.Dp2Px(context, dp);
    }
}
