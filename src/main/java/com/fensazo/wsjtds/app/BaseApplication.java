/*
 * Keeps the application instance for static access. At start it sets up SP, the local database and
 * the emoji data. It sets up the ad SDK only when the stored agreement flag is true.
 */
package com.fensazo.wsjtds.app;

import android.app.Application;

import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.emoji.EmotionConstants;
import com.fensazo.wsjtds.ttadset.TTAdManagerHolder;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 启动页先读这些，所以同意协议之前就要准备好
        SpUtils.getInstance().init(this);
        SQLdaoManager.init(this);
        EmotionConstants.init(this);
        // The flag defaults to false, so a first launch skips the SDK.
        if (SpUtils.getInstance().getBoolean(Constants.IS_CONFIRM_USER_AGREEMENT, false)) {
            initSDK(this);
        }
    }

    /** 第三方 SDK 在用户同意协议之后才初始化 */
    public static void initSDK(Application application) {
        TTAdManagerHolder.init(application);
    }
}
