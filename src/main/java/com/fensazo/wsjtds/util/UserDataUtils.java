package com.fensazo.wsjtds.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.BankCardBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.ZfbShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;

import java.util.Random;

/**
 * 默认数据：首次启动写入默认的微信用户、支付宝用户和银行卡（_id 从 1 起），以后每次启动只刷新它们的图标，
 * 因为图标以资源 id 的文字保存，而资源 id 会随版本变化。
 */
public class UserDataUtils {
    private static final String[] WX_NAMES = {"小明", "小红", "阿杰", "莉莉", "老王", "思思"};
    private static final int[] WX_HEADS = {R.mipmap.user_head_1, R.mipmap.user_head_2, R.mipmap.user_head_3,
            R.mipmap.user_head_4, R.mipmap.user_head_5, R.mipmap.user_head_6};

    private static final String[] ZFB_NAMES = {"小蓝", "花花", "大熊"};
    private static final String[] ZFB_TRUE_NAMES = {"张三", "李四", "王五"};
    private static final int[] ZFB_HEADS = {R.mipmap.zfb_user_head_1, R.mipmap.zfb_user_head_2, R.mipmap.zfb_user_head_3};

    private static final String[] BANK_NAMES = {"招商银行", "中国工商银行", "中国建设银行", "中国农业银行"};
    private static final String[] BANK_NUMBERS = {"6225880000001234", "6222020000005678", "6217000000009012", "6228480000003456"};
    private static final int[] BANK_LOGOS = {R.mipmap.bank_logo_1, R.mipmap.bank_logo_2, R.mipmap.bank_logo_3, R.mipmap.bank_logo_4};

    /** url 是资源 id 的文字时按资源加载，否则按路径或网址加载 */
    public static void setImgUrl(Context context, ImageView imageView, String url) {
        if (isResId(url)) {
            Glide.with(context).load(Integer.valueOf(url)).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** 随机一个默认头像（资源 id 的文字） */
    public static String randomImage1() {
        return String.valueOf(WX_HEADS[new Random().nextInt(WX_HEADS.length)]);
    }

    /*微信用户*/
    public static boolean hasWxUsers() {
        return !SQLdaoManager.queryAllShopUser().isEmpty();
    }

    public static void setWxUsers(Context context) {
        for (int i = 0; i < WX_NAMES.length; i++) {
            SQLdaoManager.insertOrReplace(new ShopUserBean(i + 1L, WX_NAMES[i], String.valueOf(WX_HEADS[i])));
        }
    }

    public static void updateWxUserIcon() {
        for (int i = 0; i < WX_HEADS.length; i++) {
            ShopUserBean bean = SQLdaoManager.queryShopUserById(i + 1L);
            if (bean != null && isResId(bean.getImage())) {
                bean.setImage(String.valueOf(WX_HEADS[i]));
                SQLdaoManager.insertOrReplace(bean);
            }
        }
    }

    /*支付宝用户*/
    public static boolean hasZfbUsers() {
        return !SQLdaoManager.queryAll(ZfbShopUserBean.class).isEmpty();
    }

    public static void setZfbUsers(Context context) {
        for (int i = 0; i < ZFB_NAMES.length; i++) {
            SQLdaoManager.insertOrReplace(new ZfbShopUserBean(i + 1L, ZFB_NAMES[i], String.valueOf(ZFB_HEADS[i]), 3,
                    "1380000000" + (i + 1), ZFB_TRUE_NAMES[i], false, "208800000000000" + (i + 1)));
        }
    }

    public static void updateZfbUserIcon() {
        for (int i = 0; i < ZFB_HEADS.length; i++) {
            ZfbShopUserBean bean = SQLdaoManager.queryById(ZfbShopUserBean.class, i + 1L);
            if (bean != null && isResId(bean.getImage())) {
                bean.setImage(String.valueOf(ZFB_HEADS[i]));
                SQLdaoManager.insertOrReplace(bean);
            }
        }
    }

    /*银行卡*/
    public static boolean hasBankDatas() {
        return !SQLdaoManager.queryAll(BankCardBean.class).isEmpty();
    }

    public static void setBankCards(Context context) {
        for (int i = 0; i < BANK_NAMES.length; i++) {
            SQLdaoManager.insertOrReplace(new BankCardBean(i + 1L, BANK_NAMES[i], BANK_NUMBERS[i], String.valueOf(BANK_LOGOS[i])));
        }
    }

    public static void updateBankData() {
        for (int i = 0; i < BANK_LOGOS.length; i++) {
            BankCardBean bean = SQLdaoManager.queryById(BankCardBean.class, i + 1L);
            if (bean != null && isResId(bean.getImage())) {
                bean.setImage(String.valueOf(BANK_LOGOS[i]));
                SQLdaoManager.insertOrReplace(bean);
            }
        }
    }

    private static boolean isResId(String image) {
        try {
            Integer.parseInt(image);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
