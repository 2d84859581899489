package com.fensazo.wsjtds.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第三方接口的网络请求（OkHttp）和 JSON 转换（Gson）；回调都在主线程
 */
public class MyHttpUtils {
    private static MyHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MyHttpUtils getInstance() {
        if (instance == null) {
            instance = new MyHttpUtils();
        }
        return instance;
    }

    /** 表单 POST；返回内容按回调的泛型解析（String 原样交出） */
    public <T> void post(String url, Map<String, String> params, BaseCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                handler.post(() -> {
                    if (!response.isSuccessful()) {
                        callback.onError(response, response.code(), null);
                        return;
                    }
                    T result;
                    try {
                        result = callback.mType == String.class ? (T) json : gson.fromJson(json, callback.mType);
                    } catch (JsonParseException e) {
                        callback.onError(response, response.code(), e);
                        return;
                    }
                    callback.onSuccess(response, result);
                });
            }
        });
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
