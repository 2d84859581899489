/*
 * Lists the activation codes this user has used, fetched once in initData. Each map in the
 * response's data becomes one text row, built from its cdkey, days and time, in a plain
 * ArrayAdapter. The empty view is shown only when the list arrives with no entries.
 */
package com.fensazo.wsjtds.zt;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.bean.BaseActivationDataBean;
import com.fensazo.wsjtds.util.HttpsUtils;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的激活码：the codes this user has used (HttpsUtils.cdkeyUsecd), each with its days and the time
 * it was used.
 */
public class HasBeenUsedActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_has_been_used;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        HttpsUtils.cdkeyUsecd(new BaseCallback<BaseActivationDataBean<List<Map<String, String>>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("网络连接失败，请重试");
            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<List<Map<String, String>>> bean) {
                // A null bean, a failed flag or missing data all stop here, and the list keeps
                // whatever it showed before. A null bean has no message, hence the fixed text.
                if (bean == null || !bean.isIssucc() || bean.getData() == null) {
                    ToastUtils.showShortToast(bean == null ? "请求失败" : bean.getMsg());
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (Map<String, String> used : bean.getData()) {
                    // A missing key reads as null and prints as "null". For example, cdkey X, days
                    // 30 and time T give "X\n30天  T".
                    rows.add(used.get("cdkey") + "\n" + used.get("days") + "天  " + used.get("time"));
                }
                ListView listView = findViewById(R.id.list_view);
                listView.setAdapter(new ArrayAdapter<>(HasBeenUsedActivity.this, android.R.layout.simple_list_item_1, rows));
                // This runs only when data is present. After a failed request the empty view stays
                // as the layout set it.
                findViewById(R.id.tv_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtils.showShortToast("请求失败");
            }
        });
    }
}
