/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, served by no registry), written for
 * this project from its callers: no ad is ever served, every load ends in its error callback. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK's entry: init once, then getAdManager. */
public final class TTAdSdk {
    private static TTAdManager adManager;

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (adManager == null) {
            adManager = new TTAdManager(config);
        }
        return adManager;
    }

    /** Null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
