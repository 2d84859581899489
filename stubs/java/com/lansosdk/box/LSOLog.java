// Stand-in written for this project: the SDK's log helper, on android.util.Log.
package com.lansosdk.box;

import android.util.Log;

public class LSOLog {
    private static final String TAG = "LSOLog";

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void w(String msg) { Log.w(TAG, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    public static void e(String msg, Throwable t) { Log.e(TAG, msg, t); }
}
