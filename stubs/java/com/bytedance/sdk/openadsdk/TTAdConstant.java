/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, served by no registry), written for
 * this project from its callers: no ad is ever served, every load ends in its error callback. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int DOWNLOAD_TYPE_POPUP = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
