package com.fensazo.wsjtds.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.Map;

/**
 * 第三方接口的网络请求（交给 HttpUtils.post，OkHttp）和 JSON 转换（Gson）；回调都在主线程
 */
public class MyHttpUtils {
    private static MyHttpUtils instance;
    private final Gson gson = new Gson();

    public static synchronized MyHttpUtils getInstance() {
        if (instance == null) {
            instance = new MyHttpUtils();
        }
        return instance;
    }

    /** 表单 POST；返回内容按回调的泛型解析（String 原样交出） */
    public <T> void post(String url, Map<String, String> params, BaseCallback<T> callback) {
        HttpUtils.getInstance().post(url, params, callback);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
