/*
 * Helpers for text and views. They make numbers in chat text tappable, load circular avatars
 * through Glide, read a manifest meta-data value, and check whether an IP location falls inside
 * any of a list of regions.
 */
package com.fensazo.wsjtds.add.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensazo.wsjtds.base.Addresss;
import com.gtdev5.geetolsdk.mylibrary.beans.Region;

import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    // 5位以上的数字（电话、QQ号等）按微信的样式显示为可点的链接
    private static final Pattern NUMBER = Pattern.compile("\\d{5,}");

    /**
     * Clickable WeChat-blue spans over each run of five or more digits; a tap opens the dialer
     * with that number. Null when the text has no such run.
     */
    public static SpannableStringBuilder getNumberSpannableStringBuilder(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // find scans from left to right without overlaps. For "call 12345 or 678", only 12345 gets
        // a span, because 678 is under five digits.
        Matcher matcher = NUMBER.matcher(text);
        SpannableStringBuilder builder = null;
        while (matcher.find()) {
            // The builder is created only at the first match, which is how a text with no long
            // number yields null.
            if (builder == null) {
                builder = new SpannableStringBuilder(text);
            }
            // A final copy of each match, so every span dials its own number.
            final String number = matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    // Needed because the widget's context may not be an Activity, and starting an
                    // activity from any other context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    widget.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Set after super, which applies the default link colour and underline, so
                    // this colour wins while the underline stays.
                    ds.setColor(Color.parseColor("#576B95"));
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * 加载圆形头像
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 读取清单里的 meta-data（渠道名），没有时返回""
     */
    public static String getChannelValue(Context context, String key) {
        String ret = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a value that is not a string, so a numeric
            // meta-data value also leaves "".
            if (appInfo.metaData != null && appInfo.metaData.getString(key) != null) {
                ret = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * IP 归属地（省或市）在服务器给出的地区列表里时返回 true，这时只显示工具页；
     * 查询失败、没有归属地或没有地区列表时返回 false
     */
    public static boolean isShowWebPageByIpAddesss(Addresss addresss, List<Region> regions, Context context) {
        // A non-zero status means the lookup failed, so there is no location to match.
        if (addresss == null || addresss.getStatus() != 0 || addresss.getResult() == null || regions == null) {
            return false;
        }
        String province = addresss.getResult().getProvince();
        String city = addresss.getResult().getCity();
        for (Region region : regions) {
            String name = region.getName();
            // Matching is by substring. The province "广东省" contains the region name "广东", so it
            // matches. Empty names are skipped because every string contains the empty one.
            if (!TextUtils.isEmpty(name) && ((province != null && province.contains(name))
                    || (city != null && city.contains(name)))) {
                return true;
            }
        }
        return false;
    }
}
