/*
 * Opens the Matisse media picker from an Activity, handing the picker launch to PermissionUtils as
 * a callback together with the storage read and write permissions, so the permission check decides
 * when it runs.
 */
package com.fensazo.wsjtds.utils;

import android.Manifest;
import android.app.Activity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

/**
 * explain :  图片选择工具类
 */

public class MatisseUtils {
    /**
     * Both storage permissions are checked and requested together under permissionrequestCode.
     */
    public static String[] PICTURE_PERMISSION = new String[]{

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    /**
     * photonum caps how many items can be picked, and requestCode tags the picker's result for the
     * Activity's onActivityResult. The picker shows all media types in four columns with numbered
     * selection and loads thumbnails through Glide.
     */
    public static void getPhoto(Activity activity, int photonum, int permissionrequestCode, final int requestCode) {
        PermissionUtils.checkAndRequestMorePermissions(activity, PICTURE_PERMISSION, permissionrequestCode,
                () -> Matisse.from(activity)//通过activity
                        .choose(MimeType.ofAll())//图片类型
                        .countable(true)//显示数量
                        .maxSelectable(photonum)//最大选择数
                        .spanCount(4)//列表列数
                        .imageEngine(new GlideEngine())//引入glide框架
                        .forResult(requestCode));
    }
}
