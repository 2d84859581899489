/* Stand-in for the gtdev5 geetolsdk HttpUtils (the library is served by no registry), written for
 * this project from its callers. The gtdev5 backend's calls are answered in-process by GtServer;
 * post(url, ...) makes a real OkHttp request. Callbacks arrive on the main thread. */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static HttpUtils instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /** Registers this device; answers a ResultBean. */
    public void postRegister(BaseCallback<?> callback) {
        answer("register", callback, GtServer.get().register());
    }

    /** Answers the UpdateBean: settings, switches, plans, banners and this user's VIP record. */
    public void postUpdate(BaseCallback<?> callback) {
        answer("update", callback, GtServer.get().update());
    }

    /** The version check; answers a GetNewBean. */
    public void postNews(BaseCallback<?> callback) {
        answer("news", callback, GtServer.get().news());
    }

    /** Sends a login code by SMS to tel; the ResultBean's code is the key for userCodeLogin. */
    public void getVarCode(String tel, String tpl, String smsSign, BaseCallback<?> callback) {
        answer("varcode", callback, GtServer.get().sendCode(tel));
    }

    /** Logs in with the code sent to tel; on success the login is kept (Utils.getUserId). */
    public void userCodeLogin(String tel, String code, String key, BaseCallback<?> callback) {
        JsonObject answer = GtServer.get().codeLogin(tel, code, key);
        if (answer.get("issucc").getAsBoolean()) {
            JsonObject data = answer.getAsJsonObject("data");
            Utils.setLoginInfo(data.get("user_id").getAsString(), data.get("ukey").getAsString(),
                    data.get("headimg").getAsString());
        }
        answer("codelogin", callback, answer);
    }

    /** Logs in the WeChat user of openId; answers a LoginInfoBean. */
    public void wechatLogin(String openId, String nickname, String sex, String headImg, BaseCallback<?> callback) {
        answer("wechatlogin", callback, GtServer.get().wechatLogin(openId, headImg));
    }

    /**
     * Orders a VIP plan (type 1, pid = Gds gid) or activation-code goods (type 2, pid = goods id),
     * by WeChat (pway 1: OdResultBean) or Alipay (pway 2: ApliyBean). The order stays unpaid.
     */
    public void postOrder(int type, int pid, float amount, int pway, BaseCallback<?> callback) {
        answer("order", callback, GtServer.get().order(type, pid, pway));
    }

    /** The activation-code goods: {issucc, code, msg, data: [{id, name, price, pw, days}]}. */
    public void cdkeyGoods(BaseCallback<?> callback) {
        answer("cdkey/goods", callback, GtServer.get().cdkeyGoods());
    }

    /** Uses an activation code for this user: {issucc, code ("0" done), msg}. */
    public void useCdkey(String cdkey, BaseCallback<?> callback) {
        answer("cdkey/use", callback, GtServer.get().useCdkey(cdkey));
    }

    /** The codes this user used: {issucc, code, msg, data: [{cdkey, days, time}]}. */
    public void usedCdkeys(BaseCallback<?> callback) {
        answer("cdkey/used", callback, GtServer.get().usedCdkeys());
    }

    /** Cancels the phone account, checked with an SMS code as in userCodeLogin; answers a ResultBean. */
    public void cancelAccount(String tel, String code, String key, BaseCallback<?> callback) {
        answer("cancel", callback, GtServer.get().cancelAccount(tel, code, key));
    }

    /** Cancels the WeChat account of openId; answers a ResultBean. */
    public void cancelWechatAccount(String openId, BaseCallback<?> callback) {
        answer("cancel/wechat", callback, GtServer.get().cancelWechatAccount(openId));
    }

    /** Sends feedback from this user; answers a ResultBean. */
    public void sendFeedback(String content, String contact, BaseCallback<?> callback) {
        answer("feedback/send", callback, GtServer.get().sendFeedback(content, contact));
    }

    /** What this user sent: {issucc, code, msg, data: [{id, content, contact, time, reply}]}. */
    public void feedbackList(BaseCallback<?> callback) {
        answer("feedback/list", callback, GtServer.get().feedbackList());
    }

    /** A form POST to url; the body is handed on as a String or parsed into the callback's type. */
    public void post(String url, Map<String, String> params, BaseCallback<?> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                mainHandler.post(() -> {
                    if (response.isSuccessful()) {
                        deliver(callback, response, body);
                    } else {
                        callback.onError(response, response.code(), null);
                    }
                });
            }
        });
    }

    /** A setting of the backend stand-in: turns a switch of the settings file (val1 1 on, 0 off). */
    public static void setServerSwitch(String code, int val1) {
        GtServer.get().setSwitch(code, val1);
    }

    /** The backend stand-in's SMS: the last code sent to tel, or null. */
    public static String smsSentTo(String tel) {
        return GtServer.get().inbox.get(tel);
    }

    /**
     * Test hook, for a test's own call only: marks the last order paid. A VIP plan gives the user
     * its VIP time (seen by the next postUpdate); activation-code goods record a sold code, returned.
     */
    public static String testPayLastOrder() {
        return GtServer.get().payLastOrder();
    }

    private void answer(String path, BaseCallback<?> callback, JsonObject answer) {
        callback.onRequestBefore();
        String body = answer.toString();
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/gtdev5/" + path).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
        mainHandler.post(() -> deliver(callback, response, body));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(BaseCallback callback, Response response, String body) {
        Object result;
        try {
            result = callback.mType == String.class ? body : gson.fromJson(body, callback.mType);
        } catch (JsonParseException e) {
            callback.onError(response, response.code(), e);
            return;
        }
        callback.onSuccess(response, result);
    }
}
