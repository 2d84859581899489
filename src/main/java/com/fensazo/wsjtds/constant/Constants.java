/*
 * Holds app-wide keys, message-type labels, request codes, storage paths and a few mutable static
 * fields that other classes read and write directly. Nothing here carries state between calls
 * except the public statics such as isout, vip and updateBean, which stay at their defaults until
 * some caller assigns them. The one method with logic, getWXSecret, reads the cached update data
 * from DataSaveUtils and falls back to an empty string.
 */
package com.fensazo.wsjtds.constant;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.io.File;

/**
 * Content:常量类
 */
public class Constants {
    public static boolean isout = false;


//    单聊群聊相关
    public static final String IP_ADDRESS = "ip_address";

    public static final String APP_IS_REG = "app_is_reg";
    public static final String PHOTOS_EDIT_PAGE = "photos_edit_page";
    public static final String CHAT_TYPE = "chat_type";
    public static final String CHAT_MSG_ID = "chat_msg_id";

    public static final String CHAT_WX_ALONE = "chat_wx_alone";
    public static final String CHAT_WX_GROUP = "chat_wx_group";
    /**
     * Unlike its neighbours this key is not final, so assigning it anywhere changes the key every
     * later reader uses.
     */
    public static String CHAT_WX_ALONE_BG = "CHAT_WX_ALONE_BG";
    public static final String WX_PAY_BG = "wx_pay_bg";
    public static final String PERSON_CHAT_BACKGROUND = "person_chat_b";
    public static final String GROUP_CHAT_BACKGROUND = "group_chat_background";
    public static final String WX_CHAT_USE_SOUND = "wx_chat_use_sound";
    public static final String WX_CHAT_WITH_NO_TIP = "wx_chat_with_no_tip";
    public static final String GROUP_CHAT_USE_SOUND = "group_chat_use_sound";
    public static final String GROUP_CHAT_NO_TIP = "group_chat_no_tip";
    public static final String GROUP_CHAT_SHOW_NAME = "group_chat_show_name";
    public static final String GROUP_CHAT_NAME = "group_chat_name";
    public static final String GROUP_CHAT_NUM = "group_chat_num";
    /**
     * GROUP_PERSON_ID and PERSON_GROUP both hold "person_group", so a value stored under either
     * name is read back under the other.
     */
    public static final String GROUP_PERSON_ID = "person_group";

    public static final String PERSON_ID = "person_id";
    public static final String PERSON_GROUP = "person_group";
    /**
     * Two fixed participants are kept under separate name, image and id keys; the numeric suffix
     * is the only thing that keeps their entries apart.
     */
    public static final String PERSON_1_NAME = "person_1_n";
    public static final String PERSON_1_IMAGE = "person_1_i";
    public static final String PERSON_1_ID = "person_1_id";
    public static final String PERSON_2_NAME = "person_2_n";
    public static final String PERSON_2_IMAGE = "person_2_i";
    public static final String PERSON_2_ID = "person_2_id";
    public static final String IS_CONFIRM_USER_AGREEMENT = "is_confirm_user_agreement";
    public static final String IS_CONFIRM_DISCLAIMER = "is_confirm_disclaimer";
    public static final String IS_GREED_DAO = "is_greed_dao";
    public static final String IS_INIT_PERSON_DAO = "is_init_person_dao_new";
    public static final String IS_INIT_ZFB_PERSON_DAO = "is_init_zfb_person_dao_new";
    public static final String IS_ZFB_PERSON_ID = "is_zfb_person_id";
    public static final String IS_INIT_BANKCARD_DAO = "is_init_bankcard_dao_new";
    public static final String IS_INIT_DIALOG_SP = "is_init_dialog_sp_new";
    /**
     * Returns the same value as reading IS_INIT_DIALOG_SP directly.
     */
    public static String getIsInitDialogSp(){
        return IS_INIT_DIALOG_SP;
    }
    /**
     * Each bracketed label is a distinct string, so comparing a stored label with these constants
     * tells the message kinds apart, for example MSG_TEXT is "[文本]" and MSG_IMAGE is "[图片]".
     */
    public static final String MSG_TIME = "[时间]";
    public static final String MSG_TEXT = "[文本]";
    public static final String MSG_SOUND = "[语音]";
    public static final String MSG_EMOJ = "[表情]";
    public static final String MSG_USERCARD = "[名片]";
    public static final String MSG_VEDIO = "[视频]";
    public static final String MSG_TRANSMIT = "[转发]";
    public static final String MSG_TIPS = "[系统提示]";
    public static final String MSG_SOUNDCHAT = "[语音聊天]";
    public static final String MSG_VIEDIOCHAT = "[视频聊天]";
    public static final String MSG_GETMONEY = "[收钱]";
    public static final String MSG_SENDMONEY = "[转账]";
    public static final String MSG_GETREDBAG = "[收红包]";
    public static final String MSG_SENDREDBAG = "[发红包]";
    public static final String MSG_IMAGE = "[图片]";
    public static final String MSG_INVIDE_GROUP = "[邀请入群]";
    public static final String IS_INIT_GROUP_USER = "is_init_group_user";
    /**
     * FRIEND, FRIEND_DELETE and FRIEND_STRANGE are the values 1 to 3 stored under the FRIEND_STATE
     * key.
     */
    public static final int FRIEND = 1;
    public static final int FRIEND_DELETE = 2;
    public static final int FRIEND_STRANGE = 3;
    public static final String FRIEND_STATE = "friend_state";

public static final String LOG_IN_FIRST = "log_in_first";
    public static final String LOG_IN_FIRST_STATUS = "log_in_first_status";

    /**
     * 照片合成部分
     */
    public static final String PUZZLE_FILES = "keyOfPuzzleFiles";
    /**
     * The puzzle keys share the "keyOfPuzzle" or "keyOfPreview" prefix, which keeps them from
     * clashing with the short keys above.
     */
    public static final String PUZZLE_SAVE_DIR = "keyOfPuzzleSaveDir";
    public static final String PUZZLE_SAVE_NAME_PREFIX = "keyOfPuzzleSaveNamePrefix";
    public static final String PUZZLE_FILE_IS_PHOTO = "keyOfPuzzleFilesTypeIsPhoto";
    public static final String PREVIEW_ALBUM_ITEM_INDEX = "keyOfPreviewAlbumItemIndex";
    public static final String PREVIEW_PHOTO_INDEX = "keyOfPreviewPhotoIndex";
    public static final String PREVIEW_CLICK_DONE = "keyOfPreviewClickDone";

    public static final String BATCH_PHOTOS = "batch_photos";

    public static final String PUZZLE_SAVE_NAME = "puzzle";



    /**
     * These two request codes differ (12 and 14), so a result callback can tell which request came
     * back.
     */
    public static final int REQUEST_PERMISSION =12;                        //请求被拒绝时，再次请求权限
    public static final int REQUEST_SETTING_APP_DETAILS = 14;              //前往权限设置界面

    /**
     * The three paths are built once, when the class is first loaded, and have no trailing
     * separator. For example, a storage root of /storage/emulated/0 gives SAVE_PATH =
     * /storage/emulated/0/WSJTDS_PHOTOS.
     */
    public static final String SAVE_PATH_VIDEO= Environment.getExternalStorageDirectory().getAbsolutePath()+"/WSJTDS_VIDEOS";
    public static final String TEMP_SAVE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath()+"/TEMP_WATER";
    public static final String SAVE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath()+"/WSJTDS_PHOTOS";


    public static final String FILE_PROVIDER = "com.fensazo.wsjtds.fileprovider";

    public static final String PROMOTION_CODE = "Promotion_Code";

    public static final String NAME = "截图王";

    public static final String APP_VIP = "app_vip";

    public static final String COUPONS = "coupons";
    public static final String APP_UPDATA_INFO = "app_updata_info";
    public static final String BANK_CARD_ID = "bank_card_id";
    public static final int WX_MAIN_ALONE = 0;
    public static final int WX_MAIN_GROUP = 1;

    /**
     * Both fields start as null. The local updateBean in getWXSecret is read from DataSaveUtils,
     * not from this field, so setting this field does not affect that method.
     */
    public static Vip vip;
    public static UpdateBean updateBean;
    /**
     * This path is not final and, unlike SAVE_PATH, ends with File.separator, so callers append a
     * file name without adding their own separator. The leading dot in the directory name marks it
     * hidden on Unix-style file systems.
     */
    public static String SCREEN_VIDEO_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + ".ScreenCaptures12"
            + File.separator;
    /**
     * The storage File is turned into its path string by concatenation, and the result ends with
     * "/".
     */
    public static final String MUSIC_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/music/";


    private String id = "YOUR_APP_ID";
    private String secret = "YOUR_APP_SECRET";

    /**
     * Walks bean, config and wxsecret in that order and returns the value only when all are
     * present. TextUtils.isEmpty treats null and "" alike, so a missing bean, a missing config, a
     * null secret and an empty secret all produce "". Callers therefore cannot tell an absent
     * configuration from an empty one.
     */
    public static String getWXSecret() {
        UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
        if (updateBean != null) {
            if (updateBean.getConfig() != null) {
                if (!TextUtils.isEmpty(updateBean.getConfig().getWxsecret())){
                    String  wxsecret=  updateBean.getConfig().getWxsecret();
                    return wxsecret;
                }
            }


        }
        // Reached only on the fallback path, so this log line shows that no secret was found.
        Log.i("getWXSecret",("getWXSecret"));
        return "";
    }
}
