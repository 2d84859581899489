/* Stand-in for the gtdev5 backend behind HttpUtils, which cannot be had, written for this project:
 * it answers in-process, from the settings file stubs/res/raw/gt_settings.json and from state kept
 * in memory (switch overrides are kept in SharedPreferences). No VIP record, paid order or sold
 * activation code exists unless a test's own call makes one through HttpUtils.testPayLastOrder. */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fensazo.wsjtds.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class GtServer {
    private static final long FOREVER = Long.MAX_VALUE;
    private static GtServer instance;
    private final Context context;
    private final JsonObject settings;
    private final SharedPreferences switches;
    private final Random random = new Random();
    /** "tel:<phone>" or "wx:<open id>" to user id. */
    private final Map<String, String> accounts = new HashMap<>();
    private int nextUserId = 10001;
    /** SMS key to {phone, code}. */
    private final Map<String, String[]> sentCodes = new HashMap<>();
    /** Phone to the last code sent to it. */
    final Map<String, String> inbox = new HashMap<>();
    /** User id ("" for this device when nobody is logged in) to the end of its VIP time. */
    private final Map<String, Long> vipUntil = new HashMap<>();
    /** Activation code sold to its VIP days. */
    private final Map<String, Integer> soldCodes = new HashMap<>();
    private final Map<String, JsonArray> usedCodes = new HashMap<>();
    private final Map<String, JsonArray> feedback = new HashMap<>();
    private JsonObject lastOrder;

    /** The server of the app's context: a new app context (as in each test) gets a new server. */
    static synchronized GtServer get() {
        if (instance == null || instance.context != SpUtils.getInstance().getContext()) {
            instance = new GtServer(SpUtils.getInstance().getContext());
        }
        return instance;
    }

    private GtServer(Context context) {
        this.context = context;
        settings = JsonParser.parseReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.gt_settings), StandardCharsets.UTF_8)).getAsJsonObject();
        switches = context.getSharedPreferences("gt_server_switches", Context.MODE_PRIVATE);
    }

    JsonObject register() {
        return result(true, "注册成功");
    }

    /** The settings' update part with the switch overrides and this user's VIP record. */
    JsonObject update() {
        JsonObject update = settings.getAsJsonObject("update").deepCopy();
        for (JsonElement element : update.getAsJsonArray("swt")) {
            JsonObject swt = element.getAsJsonObject();
            String code = swt.get("code").getAsString();
            if (switches.contains(code)) {
                swt.addProperty("val1", switches.getInt(code, 0));
            }
        }
        update.addProperty("issucc", true);
        Long until = vipUntil.get(Utils.getUserId());
        if (until != null) {
            JsonObject vip = new JsonObject();
            vip.addProperty("time", until == FOREVER ? "永久" : time(until));
            vip.addProperty("isout", until < System.currentTimeMillis());
            update.add("vip", vip);
        }
        return update;
    }

    void setSwitch(String code, int val1) {
        switches.edit().putInt(code, val1).apply();
    }

    JsonObject news() {
        JsonObject answer = result(true, "当前已是最新版本");
        answer.addProperty("hasnew", false);
        return answer;
    }

    /**
     * Sends a code to tel (to the log and the inbox); the answer's code is the key to log in with.
     * As an SMS gateway, it refuses a number that is not a mainland mobile number.
     */
    JsonObject sendCode(String tel) {
        if (tel == null || !tel.matches("1\\d{10}")) {
            return result(false, "手机号码格式错误");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString();
        sentCodes.put(key, new String[]{tel, code});
        inbox.put(tel, code);
        Log.i("GtServer", "SMS to " + tel + ": " + code);
        JsonObject answer = result(true, "发送成功");
        answer.addProperty("code", key);
        return answer;
    }

    /** True when code is the one sent to tel under key; each code serves once. */
    private boolean checkCode(String tel, String code, String key) {
        String[] sent = sentCodes.get(key);
        if (sent == null || !sent[0].equals(tel) || !sent[1].equals(code)) {
            return false;
        }
        sentCodes.remove(key);
        return true;
    }

    JsonObject codeLogin(String tel, String code, String key) {
        if (!checkCode(tel, code, key)) {
            return result(false, "验证码错误");
        }
        return login(account("tel:" + tel), "", tel);
    }

    JsonObject wechatLogin(String openId, String headImg) {
        if (TextUtils.isEmpty(openId)) {
            return result(false, "微信登录失败");
        }
        return login(account("wx:" + openId), headImg, "");
    }

    private JsonObject login(String userId, String headimg, String tel) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        data.addProperty("ukey", UUID.randomUUID().toString());
        data.addProperty("headimg", headimg);
        data.addProperty("tel", tel);
        JsonObject answer = result(true, "登录成功");
        answer.add("data", data);
        return answer;
    }

    private String account(String name) {
        if (!accounts.containsKey(name)) {
            accounts.put(name, String.valueOf(nextUserId++));
        }
        return accounts.get(name);
    }

    JsonObject cancelAccount(String tel, String code, String key) {
        if (!checkCode(tel, code, key)) {
            return result(false, "验证码错误");
        }
        return cancel("tel:" + tel);
    }

    JsonObject cancelWechatAccount(String openId) {
        return cancel("wx:" + openId);
    }

    private JsonObject cancel(String name) {
        String userId = accounts.remove(name);
        if (userId == null) {
            return result(false, "账号不存在");
        }
        vipUntil.remove(userId);
        usedCodes.remove(userId);
        feedback.remove(userId);
        return result(true, "注销成功");
    }

    /**
     * An order for a VIP plan (type 1, pid = gid) or activation-code goods (type 2, pid = id),
     * paid by WeChat (pway 1, only with a WeChat pay id) or Alipay (pway 2). It stays unpaid.
     */
    JsonObject order(int type, int pid, int pway) {
        JsonObject goods = type == 2 ? find(settings.getAsJsonArray("cdkey_goods"), "id", pid)
                : find(settings.getAsJsonObject("update").getAsJsonArray("gds"), "gid", pid);
        String wxid = settings.getAsJsonObject("update").getAsJsonObject("config").get("wxid").getAsString();
        if (goods == null) {
            return result(false, "商品不存在");
        }
        if (pway == 1 && wxid.isEmpty()) {
            return result(false, "软件未开通微信支付");
        }
        String no = System.currentTimeMillis() + String.format(Locale.US, "%04d", random.nextInt(10000));
        lastOrder = new JsonObject();
        lastOrder.addProperty("type", type);
        lastOrder.addProperty("days", goods.get("days").getAsInt());
        lastOrder.addProperty("user", Utils.getUserId());
        JsonObject answer = result(true, "下单成功");
        if (pway == 1) {
            answer.addProperty("appid", wxid);
            answer.addProperty("partnerId", "");
            answer.addProperty("prepayid", no);
            answer.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("timestramp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("package_str", "Sign=WXPay");
            answer.addProperty("sign", "");
        } else {
            answer.addProperty("package_str", "out_trade_no=" + no + "&total_amount=" + goods.get("price").getAsString()
                    + "&subject=" + goods.get("name").getAsString());
        }
        return answer;
    }

    /** Test hook: marks the last order paid. A plan gives its VIP time, goods a sold code (returned). */
    String payLastOrder() {
        if (lastOrder == null) {
            return null;
        }
        JsonObject order = lastOrder;
        lastOrder = null;
        int days = order.get("days").getAsInt();
        if (order.get("type").getAsInt() == 2) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.US);
            soldCodes.put(code, days);
            return code;
        }
        grantVip(order.get("user").getAsString(), days);
        return null;
    }

    /** Adds days (0: for ever) to the user's VIP time. */
    private void grantVip(String userId, int days) {
        Long until = vipUntil.get(userId);
        long from = until == null ? System.currentTimeMillis() : Math.max(until, System.currentTimeMillis());
        vipUntil.put(userId, days == 0 || from == FOREVER ? FOREVER : from + days * 86400000L);
    }

    JsonObject cdkeyGoods() {
        JsonObject answer = result(true, "");
        answer.add("data", settings.getAsJsonArray("cdkey_goods").deepCopy());
        return answer;
    }

    /** Uses a sold, unused activation code for the user: its days go to the VIP time. */
    JsonObject useCdkey(String code) {
        Integer days = soldCodes.remove(code);
        if (days == null) {
            return result(false, "激活码无效");
        }
        String userId = Utils.getUserId();
        grantVip(userId, days);
        JsonObject used = new JsonObject();
        used.addProperty("cdkey", code);
        used.addProperty("days", days);
        used.addProperty("time", time(System.currentTimeMillis()));
        listOf(usedCodes, userId).add(used);
        return result(true, "激活成功");
    }

    JsonObject usedCdkeys() {
        JsonObject answer = result(true, "");
        answer.add("data", listOf(usedCodes, Utils.getUserId()).deepCopy());
        return answer;
    }

    JsonObject sendFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            return result(false, "请输入反馈内容");
        }
        JsonArray list = listOf(feedback, Utils.getUserId());
        JsonObject item = new JsonObject();
        item.addProperty("id", list.size() + 1);
        item.addProperty("content", content);
        item.addProperty("contact", contact);
        item.addProperty("time", time(System.currentTimeMillis()));
        item.addProperty("reply", "");
        list.add(item);
        return result(true, "提交成功");
    }

    JsonObject feedbackList() {
        JsonObject answer = result(true, "");
        answer.add("data", listOf(feedback, Utils.getUserId()).deepCopy());
        return answer;
    }

    private static JsonArray listOf(Map<String, JsonArray> lists, String userId) {
        if (!lists.containsKey(userId)) {
            lists.put(userId, new JsonArray());
        }
        return lists.get(userId);
    }

    private static JsonObject find(JsonArray items, String idName, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(idName).getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every answer has issucc, code ("0" success, "1" refused) and msg. */
    private static JsonObject result(boolean succ, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("issucc", succ);
        answer.addProperty("code", succ ? "0" : "1");
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
