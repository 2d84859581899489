/*
 * Lets the user send feedback text with an optional contact, and lists past feedback below.
 * initData fetches the list and rebuilds the ListView's adapter. submit checks the text, sends it,
 * and on success clears both fields and calls initData again to refresh the list. Network failures
 * only show a toast and leave the screen as it was.
 */
package com.fensazo.wsjtds.feedback.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈：填写内容和联系方式提交，下面列出已提交的反馈和回复。
 */
public class FeedbackListActivity extends BaseActivity {
    private EditText contentEt;
    private EditText contactEt;
    private ListView listView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initView() {
        contentEt = findViewById(R.id.fb_content_et);
        contactEt = findViewById(R.id.fb_contact_et);
        listView = findViewById(R.id.fb_list_lv);
        findViewById(R.id.fb_submit_bt).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // Each call replaces the whole adapter, so a refresh after submit redraws the full list.
        HttpUtils.getInstance().feedbackList(new BaseCallback<JsonObject>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("网络错误");
            }

            @Override
            public void onSuccess(Response response, JsonObject result) {
                // Each row maps content to the first line and info to the second line of the
                // two-line item.
                List<Map<String, String>> rows = new ArrayList<>();
                // Expects a data array whose items each hold content, reply and time strings.
                for (JsonElement item : result.getAsJsonArray("data")) {
                    JsonObject feedback = item.getAsJsonObject();
                    Map<String, String> row = new HashMap<>();
                    row.put("content", feedback.get("content").getAsString());
                    String reply = feedback.get("reply").getAsString();
                    // The second line is the time, two spaces, then 等待回复 when the reply is empty,
                    // or 回复： plus the reply.
                    row.put("info", feedback.get("time").getAsString() + "  "
                            + (TextUtils.isEmpty(reply) ? "等待回复" : "回复：" + reply));
                    // Inserting at 0 reverses the server order: items a, b, c are shown as c, b,
                    // a.
                    rows.add(0, row);
                }
                listView.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                        new String[]{"content", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtils.showShortToast("网络错误");
            }
        });
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        // Only the content is required; an empty trimmed contact is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入反馈内容");
            return;
        }
        HttpUtils.getInstance().sendFeedback(content, contactEt.getText().toString().trim(), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("网络错误");
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The server's message is shown whether or not the submission succeeded.
                ToastUtils.showShortToast(result.getMsg());
                if (result.isIssucc()) {
                    // Fields are cleared only on success, so a rejected submission keeps the typed
                    // text.
                    contentEt.setText("");
                    contactEt.setText("");
                    initData();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtils.showShortToast("网络错误");
            }
        });
    }
}
