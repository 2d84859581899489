/*
 * Holds numeric screen ids, '&'-separated id lists that group those ids into menus, and string
 * keys under which each screen's values are passed or stored. The lists refer to ids defined
 * further down, so adding a screen means giving it a new id and adding that id to the lists whose
 * menus should show it. Many key fields are public static but not final, so any code that assigns
 * one changes it for every reader.
 */
package com.fensazo.wsjtds.constant;

public class FunctionCons {

    public static final String FUN_ID = "fun_id";
    public static final String SP_NAME = "fun_share_data";
    public static final String FUN_VIP_NAME = "fun_vip_name";
    /**
     * SHOT_WX and SHOT_OTHER (1 and 2) are also the first two entries of MAIN_FUN_LIS.
     */
    public static final int SHOT_WX = 1;
    public static final int SHOT_OTHER = 2;

    /**
     * Lists SHOT_WX_ALONE (9) and SHOT_WX_GROUP through SHOT_WX_PAYLSIT (11 to 25). It equals
     * FUN_WX_CHATSHOT_LIS followed by FUN_WX_CASHSHOT_LIS.
     */
    public static final String FUN_WX_LIS = "9&11&12&13&14&15&16&17&18&19&20&21&22&23&24&25&";
    public static final String WX_PAY_FLAG = "wx_pay_flag";

    /**
     * Combines WeChat ids 19 to 25, the QQ ids 31 to 34, and Alipay ids 29, 30 and 41. It is the
     * only list here with no trailing '&'; if split with String.split("&"), a trailing separator
     * adds no empty element, so both forms give the same ids.
     */
    public static final String FUN_VIP_LIS = "19&20&21&22&23&24&25&31&32&33&34&29&30&41";
     public static final String FUN_QQ_LIS = "31&32&33&34&";
    /**
     * Refers to the tool ids VIP_USE (8), ZXING_CODE (5), CACULATER (6), EXCHANGE_NUM (7),
     * CARD_STORE (4) and USER_STORE (3). The order here is the order a menu built from the list
     * would get.
     */
    public static final String FUN_QT_LIS = "8&5&6&7&4&3";
    /**
     * Matches SHOT_ZFB_REDBAG to SHOT_ZFB_GETCHANGE (26 to 30), then SHOT_ZFB_MAKECASH (40) and
     * SHOT_ZFB_TRANSACTION (41).
     */
    public static final String FUN_ZFB_LIS = "26&27&28&29&30&40&41";

    public static final String WM_MY_UID = "wm_my_uid";
    public static final String WM_NOTREAD_NUM = "wm_notread_num";
    public static final String WM_NOTREAD_IMG = "wm_notread_img";
    public static final String WM_BG_PATH = "wm_bg_path";

    /*普通聊天界面*/
    public static final String FUN_WX_CHATSHOT_LIS = "9&11&12&13&14&15&16&17&";
    /*转账支付界面*/
    public static final String FUN_WX_CASHSHOT_LIS = "18&19&20&21&22&23&24&25";

/*微商常用按钮*/
    public static final String FUN_WEISHANGZHUOTU_MAIN_LIST= "9&12&11&19&18&26&41&20&";

    /**
     * MAIN_OFTEN_FUN is the key under which a shortcut list is saved. MAIN_OFTEN_FUN_LIS holds
     * only WeChat ids, in display order.
     */
    public static final String MAIN_OFTEN_FUN = "main_fun_lis";
    public static final String MAIN_FUN_LIS = "1&2&3&4&5&6&7&8&";
    public static final String MAIN_OFTEN_FUN_LIS ="9&11&18&19&20&12&22&13&";

    /**
     * These tool ids take the values 3 to 8, below the WeChat range that starts at 9.
     */
    public static final int EXCHANGE_NUM = 7;
    public static final int ZXING_CODE = 5;
    public static final int CARD_STORE = 4;
    public static final int USER_STORE = 3;
    public static final int CACULATER = 6;
    public static final int VIP_USE = 8;

    /*定义微信转账信息*/
    public static String FONTEND = "</font>";
    /**
     * FONTSTART + text + FONTEND makes a coloured HTML span; for example "abc" becomes <font
     * color='#576b95'>abc</font>.
     */
    public static String FONTSTART = "<font color='#576b95'>";
    public static String DDH = "ddh";

    public static String TRANSFER_NAME = "transfer_name";
    public static String TRANSFER_CHARGE = "transfer_charge";
    public static String TRANSFER_SEND_TIME = "transfer_send_time";
    public static String TRANSFER_GET_TIME = "transfer_get_time";
    public static String TRANSFER_STATE = "transfer_state";
    public static String TRANSFER_ISGET = "transfer_isget";

    /*微信红包*/
    public static String REDBAG_SENDER_ID = "redbag_sender_id";
    public static String REDBAG_TIME = "redbag_time";
    public static String REDBAG_WISH = "redbag_wish";
    public static String REDBAG_CHARGE = "redbag_charge";
    public static String REDBAG_NUMBER = "redbag_number";
    public static String REDBAG_HASGET = "redbag_hasget";
    public static String REDBAG_ISSEND = "redbag_issend";
    public static String REDBAG_GETER_ID = "redbag_geter_id";


    /**
     * Ids 35 to 39 fall between the QQ ids (31 to 34) and SHOT_ZFB_MAKECASH (40), so they clash
     * with no other screen id.
     */
    public static final int WX_PAY_MAKE_CASH = 35;
    public static final int WX_PAY_HAVE_CASH = 36;
    public static final int WX_PAY_QRCODE_CASH = 37;
    public static final int WX_PAY_PERSON_CASH = 38;
    public static final int WX_PAY_BUSINESS_CASH = 39;
    public static String CHARGE = "charge";
    public static String PAY_TYPE = "pay_type";
    public static String PAY_CHARGE = "pay_charge";
    public static String PAY_PERSONID = "pay_personid";
    public static String PAY_GONGZHOGNHAO = "pay_gongzhognhao";
    public static String TIME = "time";

    public static String PAY_NAME = "pay_name";
    public static final String QQ_COUNT_IMG_PATH = "qq_count_img_path";

    public static String QQCOUNT_QQCOIN = "qqcount_qqcoin";
    public static String QQCOUNT_BGPATH ="qqcount_bgpath";
    public static String QQCOUNT_CHARGE ="qqcount_charge";

    public static final int SHOT_QQ_REDBAG = 31;
    public static final int SHOT_QQ_COUNT = 32;
    public static final int SHOT_QQ_MAKECASH = 33;
    public static final int SHOT_QQ_TRANSFER = 34;

    /**
     * SHOT_qq (333) and SHOT_zfb (222) lie far outside the per-screen ids, so a platform code
     * cannot be mistaken for a single screen.
     */
    public static final int SHOT_qq = 333;

    /*微商定义*/
    public static final int SHOT_WX_ALONE = 9;
    /**
     * No constant in this class has the value 10, which is why the WeChat lists jump from 9 to 11.
     */
    public static final int SHOT_WX_GROUP = 11;
    public static final int SHOT_WX_MAIN = 12;
    public static final int SHOT_WX_MOMENT = 13;
    public static final int SHOT_WX_VOICECALL = 14;
    public static final int SHOT_WX_GROUPCALL = 15;
    public static final int SHOT_WX_VEDIO = 16;
    public static final int SHOT_WX_NEWFRIEND = 17;
    public static final int SHOT_WX_REDBAG = 18;
    public static final int SHOT_WX_TRANSFER = 19;
    public static final int SHOT_WX_CHANGE = 20;
    public static final int SHOT_WX_CHANGELIST = 21;
    public static final int SHOT_WX_MAKECASH = 22;
    public static final int SHOT_WX_PAY = 23;
    public static final int SHOT_WX_PAYOK = 24;
    public static final int SHOT_WX_PAYLSIT = 25;

    /*微商群通话状态*/
    public static final int WX_GROUP_CALL_NORMAL = 0;
    /**
     * The group-call states 0 to 2 are compared as ints, so a stored state outside that range
     * matches none of them.
     */
    public static final int WX_GROUP_CALL_CHATTING = 1;
    public static final int WX_GROUP_CALL_CONECTING = 2;

    /*支付宝*/
    public static final int SHOT_zfb = 222;

    public static final int SHOT_ZFB_REDBAG = 26;
    public static final int SHOT_ZFB_CHANGE = 27;
    public static final int SHOT_ZFB_YUEBAO = 28;
    public static final int SHOT_ZFB_ZHANGDAN = 29;
    public static final int SHOT_ZFB_GETCHANGE = 30;

    public static final int SHOT_ZFB_TRANSACTION = 41;

    public static final int SHOT_ZFB_MAKECASH = 40;

/**
 * The bill types are the values 0 to 5 and are separate from the screen ids, even though both sets
 * are small ints.
 */
public static final int ZFB_BILL_TRANSA_INCOME = 0;
    public static final int ZFB_BILL_MAKECASH = 1;
    public static final int ZFB_BILL_INTERNET_SHOP = 2;
    public static final int ZFB_BILL_PHONE_CHARGE = 3;
    public static final int ZFB_BILL_HUABEI_RETURN = 4;
    public static final int ZFB_BILL_TRANSA_EXPANDI = 5;

    public static String QRCODE_STRING = "qrcode_string";
    public static String QRCODE_TYPE = "qrcode_type";
    public static String BROWSER_URL = "browser_url";
    public static String BROWSER_TITLE = "browser_title";

    /**
     * Keys with the ZFBTX prefix describe one cash-out record; ZFBTX_BILLTYPE takes one of the
     * ZFB_BILL_ values.
     */
    public static String ZFBTX_NAME = "zfbtx_name";
    public static String ZFBTX_CHARGE = "zfbtx_charge";
    public static String ZFBTX_CARDID = "zfbtx_cardid";
    public static String ZFBTX_MAKETIME = "zfbtx_maketime";
    public static String ZFBTX_ISNEEDREDUCE = "zfbtx_isneedreduce";
    public static String ZFBTX_GETTIME = "zfbtx_gettime";
    public static String ZFBTX_BILLTYPE = "zfbtx_billtype";

    /**
     * Keys with the ZFBZZ prefix belong to one transfer record; sharing the prefix keeps them from
     * clashing with the WeChat TRANSFER_ keys.
     */
    public static String ZFBZZ_PERSONID = "zfbzz_personid";
    public static String ZFBZZ_CHARGE = "zfbzz_charge";
    public static String ZFBZZ_ISYHK = "zfbzz_isyhk";
    public static String ZFBZZ_TIME = "zfbzz_time";
    public static String ZFBZZ_ISGET = "zfbzz_isget";
    public static String ZFBZZ_REASON = "zfbzz_reason";

    public static String ZFBZZ_DDH = "zfbzz_dingdanhao";
    public static String ZFBZZ_RANDOMNUMBER = "zfbzz_randomNumber";
    public static String ZFBZZ_PAYTYPE =  "zfbzz_paytype";
    public static String ZFBZZ_DEALSTATE = "zfbzz_dealstate";
    public static String ZFBZZ_BILLTYPE = "zfbzz_billtype";
    public static String ZFBZZ_ORDER_NUMBER = "zfbzz_order_number";
    public static String ZFBZZ_ISSHOWRECORD = "zfbzz_isshowrecord";

    public static String ZFBJF_COUNT = "zfbjf_count";

    public static String MOMENTSTRING = "momentstring";
    public static String MOMENTSTRING_POSITION = "momentstring_position";

    /**
     * Keys with the YEB prefix hold the figures and background for the SHOT_ZFB_YUEBAO (28)
     * screen.
     */
    public static String YEB_ALL_CHARGE = "yeb_all_charge";
    public static String YEB_ALL_GETCHARGE = "yeb_all_getcharge";
    public static String YEB_7_DAYSGET = "yeb_7_daysget";
    public static String YEB_WAN_GET = "yeb_wan_get";
    public static String YEB_BG = "yeb_bg";


    public static String MAKECASH_CARDINFO = "makecash_cardinfo";
    public static String MAKECASH_CHARGE = "makecash_charge";
    public static String MAKECASH_TIME = "makecash_time";
    public static String MAKECASH_ISNEEDCHARGE = "makecash_isneedcharge";


    /**
     * SCREEN_MY and SCREEN_OTHER are distinct values, so either one can mark whose side a screen
     * is drawn from.
     */
    public static String SCREEN_MY = "screen_my";
    public static String SCREEN_OTHER = "screen_other";
}
