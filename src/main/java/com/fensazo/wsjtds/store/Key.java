/*
 * App constants. SAVE_PATH is a folder in the external storage root, computed once when the class
 * loads.
 */
package com.fensazo.wsjtds.store;

import android.os.Environment;

public class Key {
    /** 微信登录的 AppID 和 AppSecret；为空表示没有配置微信登录 */
    public static final String wxAPPID = "";
    public static final String wxAppSecret = "";

    /** 拼图等图片的保存目录 */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSJTDS_PUZZLE";
}
