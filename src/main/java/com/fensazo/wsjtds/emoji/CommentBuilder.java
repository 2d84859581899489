/*
 * Finds emotion codes in text with a regex and attaches EmotionSpan objects so a TextView shows
 * them as images. Codes with a known image get a span over the whole match. Other codes stay plain
 * text in an EditText, and elsewhere get an empty span over their prefix. The spannable is changed
 * in place and also returned.
 */
package com.fensazo.wsjtds.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理评论表情的辅助类
 */
public class CommentBuilder {

    /**
     * Matches "[/e", digits, "_", digits, ":" and then the shortest run of characters ending in
     * "]]", for example all of "[/e3_3:smile]]".
     */
    public static final String EMOTION_REGEX = "\\[/e[0-9]+?_[0-9]+?:(.+?]])";

    private static final String REPLACEMENT = ": ";

    /**
     * 让TextView支持加载表情的工具方法
     * @param tv
     * @param html
     */
    public static Spannable setEmotionContent(TextView tv, String html) {
        return setEmotionContent(tv, new SpannableStringBuilder(html), EmotionSpan.EMOTION_SIZE);
    }

    public static Spannable setEmotionContent(TextView tv, Spannable html) {
        return setEmotionContent(tv, html, EmotionSpan.EMOTION_SIZE);
    }

    public static Spannable setEmotionContent(TextView tv, Spannable spannable, float emotionSize) {
        Context context = tv.getContext();
        Matcher matcher = Pattern.compile(EMOTION_REGEX).matcher(spannable);
        long start = System.currentTimeMillis();
        while (matcher.find()) {
            String emotixconName = matcher.group();
            int newPosition = matcher.start();
            String name = EmotionConstants.getImgByName(emotixconName);
            if (TextUtils.isEmpty(name)) {
                if (tv instanceof EditText) {
                    continue;
                }
                // With no name and no TextView, this span measures 0 wide and draws nothing. For
                // "[/e3_3:smile]]" at offset 0 it covers offsets 1 to 7, hiding "/e3_3:" and
                // leaving "[smile]]" visible.
                spannable.setSpan(new EmotionSpan(context, name, null, emotionSize), newPosition + 1, newPosition + emotixconName.lastIndexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            }
            spannable.setSpan(new EmotionSpan(context, name, tv, emotionSize), newPosition, newPosition + emotixconName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        long end = System.currentTimeMillis();
        Log.d("setEmotionContent", "" + (end - start));
        return spannable;
    }
}
