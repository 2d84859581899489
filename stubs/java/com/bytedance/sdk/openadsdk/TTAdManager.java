/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, served by no registry), written for
 * this project from its callers: no ad is ever served, every load ends in its error callback. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdManager {
    /** Pangle's error code for "no ad to show". */
    private static final int NO_AD = 20001;
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    /** An ad loader whose every load reports, on the main thread, that no ad is available. */
    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        String message = "no ad for app " + config.getAppId() + " (ad SDK stand-in)";
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD, message + ", slot " + adSlot.getCodeId()));
            }

            @Override
            public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD, message + ", slot " + adSlot.getCodeId()));
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMillis) {
                main.post(() -> listener.onError(NO_AD, message + ", slot " + adSlot.getCodeId()));
            }
        };
    }

    /** The stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
