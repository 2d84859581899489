/* Stand-in for the gtdev5 geetolsdk Utils (the library is served by no registry), written for this
 * project from its callers: the login info kept in SpUtils, a network check and string checks. */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    private static final String USER_ID = "user_id";
    private static final String UKEY = "ukey";
    private static final String HEADIMG = "headimg";

    /** Keeps the logged-in user's id, key and head image; empty strings log out. */
    public static void setLoginInfo(String userId, String ukey, String headimg) {
        SpUtils.getInstance().putString(USER_ID, userId);
        SpUtils.getInstance().putString(UKEY, ukey);
        SpUtils.getInstance().putString(HEADIMG, headimg);
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public static String getUserId() {
        return SpUtils.getInstance().getString(USER_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True for null and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
