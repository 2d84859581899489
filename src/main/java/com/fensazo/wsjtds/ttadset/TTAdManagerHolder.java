/*
 * Holds the ad SDK setup. init starts the SDK, guarded by sInit. get() calls init itself before
 * returning the manager, so callers need no separate init step.
 */
package com.fensazo.wsjtds.ttadset;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.app.BaseApplication;

/**
 * 穿山甲广告 SDK：用户同意协议后由 BaseApplication.initSDK 初始化一次，之后用 get() 取 TTAdManager
 */
public class TTAdManagerHolder {
    private static final String APP_ID = "YOUR_PANGLE_APP_ID";
    private static boolean sInit;

    /** 广告只在同意协议之后请求，所以这时还没初始化就先初始化 */
    public static TTAdManager get() {
        init(BaseApplication.getInstance());
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            // The flag is set only after TTAdSdk.init returns, so an init that throws is tried
            // again on the next call.
            sInit = true;
        }
    }

    /**
     * Debug mode is off, and the app name comes from the app_name string resource.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .debug(false)
                .build();
    }
}
