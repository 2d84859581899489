/* Stand-in for the gtdev5 geetolsdk SpUtils (the library is served by no registry), written for
 * this project from its callers: key-value settings over SharedPreferences. Its init(Context) is
 * the one init entry of the gtdev5 stand-ins: the others take their Context from here. */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SpUtils instance;
    private Context context;
    private SharedPreferences sp;

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    /** Called once by the Application in onCreate. */
    public SpUtils init(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences("geetolsdk", Context.MODE_PRIVATE);
        return this;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SpUtils.getInstance().init(context) has not been called");
        }
        return context;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** "" when the key is unset. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private SharedPreferences prefs() {
        getContext();
        return sp;
    }
}
