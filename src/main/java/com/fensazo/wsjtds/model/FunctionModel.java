/*
 * Maps function ids to names, icons and screens. Three arrays run side by side by index.
 * getFunctionList turns an "&"-joined id string, such as the often-used list read from
 * preferences, into beans in that order. getIntent first checks the id against the VIP list in
 * preferences and the user's VIP state, then picks the screen by id, with several ids sharing one
 * screen. The singleton's context is replaced with the application context on every getInstance
 * call.
 */
package com.fensazo.wsjtds.model;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.FunctionBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.activity.other.BankCardLibraryActivity;
import com.fensazo.wsjtds.ui.activity.other.QCodeActivity;
import com.fensazo.wsjtds.ui.activity.other.RoleLibraryActivity;
import com.fensazo.wsjtds.ui.activity.other.UpperCaseTransfromActivity;
import com.fensazo.wsjtds.ui.activity.other.VipActivity;
import com.fensazo.wsjtds.ui.activity.other.caculater.CaculaterActivity;
import com.fensazo.wsjtds.ui.activity.qqactivity.QQMoneySetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxAloneSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxBillSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxChangeListSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxGroupSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxMainSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxMomentSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxNewFriendSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxPaySetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxRedPacketSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxVoiceCallSetActivity;
import com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbBillSetActivity;
import com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivity;
import com.fensazo.wsjtds.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The functions by id (FunctionCons): their names, icons and screens, and the often-used list the
 * screenshot tab shows.
 */
public class FunctionModel {
    /** Id, name and icon arrays run in parallel. */
    private static final int[] ids = {3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
            22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 40, 41};
    /**
     * 33 names, one per id at the same index. An entry added or removed in one of the three arrays
     * must be matched in the other two, or every later name and icon pairs with the wrong id.
     */
    private static final String[] names = {"角色库", "银行卡库", "二维码", "计算器", "大写转换", "会员中心",
            "微信单聊", "微信群聊", "微信首页", "微信朋友圈", "语音通话", "群语音", "微信视频", "新朋友", "微信红包",
            "微信转账", "微信零钱", "零钱明细", "微信提现", "微信支付", "支付成功", "交易记录", "支付宝红包", "支付宝余额",
            "余额宝", "支付宝账单", "支付宝收款", "QQ红包", "QQ账户", "QQ提现", "QQ转账", "支付宝提现", "支付宝转账"};
    /**
     * Tracing index 6: ids[6] is 9, paired with 微信单聊 and R.mipmap.weixin_danliao.
     */
    private static final int[] icons = {R.mipmap.fun_role_library, R.mipmap.fun_bank_card, R.mipmap.fun_qr_code,
            R.mipmap.fun_calculator, R.mipmap.fun_case_conversion, R.mipmap.fun_vip, R.mipmap.weixin_danliao,
            R.mipmap.weixin_qunliao, R.mipmap.weixin_shouye, R.mipmap.pengyouquan, R.mipmap.yuying_liaotian,
            R.mipmap.qun_yuying, R.mipmap.weixin_shiping, R.mipmap.xinpengyou, R.mipmap.weixin_hongbao,
            R.mipmap.weixin_zhuanzhang, R.mipmap.weixin_lingqian, R.mipmap.lingqian_mingxi, R.mipmap.weixin_tixian,
            R.mipmap.weixin_zhifu, R.mipmap.zfb_zhifuzhangdan, R.mipmap.weixin_zhangdan, R.mipmap.zfb_hongbao,
            R.mipmap.zfb_yue, R.mipmap.yue_bao, R.mipmap.zfb_zhangdan, R.mipmap.zfb_shoukuan, R.mipmap.qq_hongbao,
            R.mipmap.qq_zhanghu, R.mipmap.qq_tixian, R.mipmap.qq_zhuanzhang, R.mipmap.zfb_tixian,
            R.mipmap.zfb_zhuanzhang};

    private static FunctionModel instance;
    /**
     * Set anew on each getInstance call, always to the application context, so the singleton keeps
     * no screen alive.
     */
    private Context context;

    public static FunctionModel getInstance(Context context) {
        if (instance == null) {
            instance = new FunctionModel();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The functions of the ids joined by "&", in that order; unknown ids are left out. */
    public List<FunctionBean> getFunctionList(String idList) {
        List<FunctionBean> list = new ArrayList<>();
        // Example: "9&40&99" gives the beans for 9 and 40 and drops 99. An id named twice appears
        // twice, and an empty string gives an empty list. idList must not be null.
        for (String id : idList.split("&")) {
            for (int i = 0; i < ids.length; i++) {
                // Compared as text, so "09" or " 9" matches nothing.
                if (String.valueOf(ids[i]).equals(id)) {
                    // FunctionBean takes its name, icon and id from the same index i.
                    list.add(new FunctionBean(names[i], icons[i], ids[i]));
                }
            }
        }
        return list;
    }

    /** The often-used function ids, joined by "&". */
    public String getOftenFunString() {
        // The result is cast to String, so the value stored under this key must be a String.
        return (String) SPUtil.get(context, FunctionCons.MAIN_OFTEN_FUN, FunctionCons.MAIN_OFTEN_FUN_LIS);
    }

    /**
     * The screen of function fid. A VIP-only function (its id listed under fun_vip_name) opens the
     * member centre instead for a user who is not VIP.
     */
    public Class<?> getIntent(long fid) {
        String vipIds = (String) SPUtil.get(context, FunctionCons.FUN_VIP_NAME, FunctionCons.FUN_VIP_LIS);
        // Whole-id match: with a VIP list "9&12", a non-VIP user asking for 9 gets VipActivity,
        // while 1 or 91 go on to the switch. A VIP user always reaches the switch.
        if (Arrays.asList(vipIds.split("&")).contains(String.valueOf(fid)) && !DataSaveUtils.getInstance().isVip()) {
            return VipActivity.class;
        }
        // Function ids are small ints, so the narrowing cast keeps them. The VIP check above runs
        // first, so it overrides any case here.
        switch ((int) fid) {
            case FunctionCons.USER_STORE:
                return RoleLibraryActivity.class;
            case FunctionCons.CARD_STORE:
                return BankCardLibraryActivity.class;
            case FunctionCons.ZXING_CODE:
                return QCodeActivity.class;
            case FunctionCons.CACULATER:
                return CaculaterActivity.class;
            case FunctionCons.EXCHANGE_NUM:
                return UpperCaseTransfromActivity.class;
            case FunctionCons.SHOT_WX_ALONE:
                return WxAloneSetActivity.class;
            case FunctionCons.SHOT_WX_GROUP:
                return WxGroupSetActivity.class;
            case FunctionCons.SHOT_WX_MAIN:
                return WxMainSetActivity.class;
            case FunctionCons.SHOT_WX_MOMENT:
                return WxMomentSetActivity.class;
            // Only the class is returned, so the three ids of this group open the same screen with
            // nothing here to tell them apart.
            case FunctionCons.SHOT_WX_VOICECALL:
            case FunctionCons.SHOT_WX_GROUPCALL:
            case FunctionCons.SHOT_WX_VEDIO:
                return WxVoiceCallSetActivity.class;
            case FunctionCons.SHOT_WX_NEWFRIEND:
                return WxNewFriendSetActivity.class;
            // These five ids share one settings screen, like the other grouped cases below.
            case FunctionCons.SHOT_WX_REDBAG:
            case FunctionCons.SHOT_WX_TRANSFER:
            case FunctionCons.SHOT_WX_CHANGE:
            case FunctionCons.SHOT_WX_MAKECASH:
            case FunctionCons.SHOT_WX_PAYOK:
                return WxRedPacketSetActivity.class;
            case FunctionCons.SHOT_WX_CHANGELIST:
                return WxChangeListSetActivity.class;
            case FunctionCons.SHOT_WX_PAY:
                return WxPaySetActivity.class;
            case FunctionCons.SHOT_WX_PAYLSIT:
                return WxBillSetActivity.class;
            case FunctionCons.SHOT_QQ_REDBAG:
            case FunctionCons.SHOT_QQ_COUNT:
            case FunctionCons.SHOT_QQ_MAKECASH:
            case FunctionCons.SHOT_QQ_TRANSFER:
                return QQMoneySetActivity.class;
            case FunctionCons.SHOT_ZFB_ZHANGDAN:
                return ZfbBillSetActivity.class;
            case FunctionCons.SHOT_ZFB_REDBAG:
            case FunctionCons.SHOT_ZFB_CHANGE:
            case FunctionCons.SHOT_ZFB_YUEBAO:
            case FunctionCons.SHOT_ZFB_GETCHANGE:
            case FunctionCons.SHOT_ZFB_MAKECASH:
            case FunctionCons.SHOT_ZFB_TRANSACTION:
                return ZfbMoneySetActivity.class;
            default:
                // VIP_USE (8) and any other id: the member centre.
                return VipActivity.class;
        }
    }
}
