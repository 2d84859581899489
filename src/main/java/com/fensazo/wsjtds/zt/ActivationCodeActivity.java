/*
 * Shows the activation-code purchase screen. initView reads the saved update data once to decide
 * whether WeChat pay is allowed at all, and shows the VIP expiry. initData fetches the package
 * list and fills the RecyclerView. The chosen package id is kept in gid, which the list tap
 * callback and the two pay buttons share. Every pay path must pass showLoginDialog before payAC or
 * wxPayAC is called. The WeChat button is shown only when wxid is true and the selected package's
 * pw contains "1".
 */
package com.fensazo.wsjtds.zt;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.ActivationAdapter;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.bean.BaseActivationDataBean;
import com.fensazo.wsjtds.bean.CdkeyGoods;
import com.fensazo.wsjtds.ui.activity.other.VipActivity;
import com.fensazo.wsjtds.ui.dialog.CenterDialog;
import com.fensazo.wsjtds.util.HttpsUtils;
import com.fensazo.wsjtds.util.Utils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 激活码界面
 */
public class ActivationCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package list from the last successful fetch; null until the initData callback succeeds.
     */
    private List<CdkeyGoods> cdkeyGoods1;
    private RecyclerView recycler_view;
    private TextView yonghu;
    private TextView tv_hyzt;
    private TextView wx_pay;
    /**
     * Id of the package to pay for. -1 means no list has loaded yet, and both pay buttons refuse
     * it with a toast. It is set to the first package on load and replaced on every list tap.
     */
    private int gid = -1;
    /**
     * Whether the saved update data allows WeChat pay at all; it is combined with each package's
     * pw flag to show or hide the WeChat button.
     */
    private boolean wxid = false;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_activation_code;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        wxid = Utils.wxID(DataSaveUtils.getInstance().getUpdate());
        findViewById(R.id.iv_dis).setOnClickListener(v -> finish());
        recycler_view = findViewById(R.id.recycler_view);
        yonghu= findViewById(R.id.yonghu);
        wx_pay= findViewById(R.id.wx_pay);
        tv_hyzt= findViewById(R.id.tv_hyzt);
        wx_pay.setOnClickListener(this);
        yonghu.setOnClickListener(this);
        findViewById(R.id.zfb_pay).setOnClickListener(this);
        findViewById(R.id.wx_kefu).setOnClickListener(this);
        findViewById(R.id.me_jihuoma).setOnClickListener(this);
        if (DataSaveUtils.getInstance().isVip()) {
            String stime = DataSaveUtils.getInstance().getVip().getTime();
            // Keeps only the first ten characters of the stored time when it is that long; a
            // shorter string is shown whole.
            if (stime.length() >= 10) {
                tv_hyzt.setText("到期时间:" + stime.substring(0, 10));
            } else {
                tv_hyzt.setText("到期时间:" + stime);
            }
        } else {
            tv_hyzt.setText("未开通会员");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login finished in CodeLoginActivity shows here on
        // return. The number is masked in the middle, e.g. "12345678901" becomes "123" + "****" +
        // "8901".
        String phone = SpUtils.getInstance().getString(USER_NAME);
        if (!TextUtils.isEmpty(phone)) {
            yonghu.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }

    @Override
    protected void initData() {
        //获取套餐信息
        HttpsUtils.cdkeyGoods(new BaseCallback<BaseActivationDataBean<List<CdkeyGoods>>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<List<CdkeyGoods>> baseActivationDataBean) {
                if (baseActivationDataBean != null && baseActivationDataBean.isIssucc()) {
                    Log.e("TAGxx", baseActivationDataBean.toString());
                    cdkeyGoods1 = baseActivationDataBean.getData();
                    Log.e("TAGxx", cdkeyGoods1.toString());
                    // Preselects the first package so the pay buttons work before any tap, and
                    // sets the WeChat button from that package.
                    gid = cdkeyGoods1.get(0).getId();
                    String string = cdkeyGoods1.get(0).getPw();
                    if (wxid && string.contains("1")) {
                        wx_pay.setVisibility(View.VISIBLE);
                    } else {
                        wx_pay.setVisibility(View.GONE);
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(ActivationCodeActivity.this);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycler_view.setLayoutManager(manager);
                    ActivationAdapter adapter = new ActivationAdapter(R.layout.item_activation, cdkeyGoods1, recycler_view);
                    adapter.replaceData(cdkeyGoods1);
                    recycler_view.setAdapter(adapter);
                    // The listener is set through a static method on the adapter class. A tap
                    // selects the package, updates the WeChat button, and then goes straight to
                    // payAC once the login check passes.
                    ActivationAdapter.setOnNewClick(goods -> {
                        gid = goods.getId();
                        if (wxid && goods.getPw().contains("1")) {
                            wx_pay.setVisibility(View.VISIBLE);
                        } else {
                            wx_pay.setVisibility(View.GONE);
                        }
                        if (!showLoginDialog()) {
                            return;
                        }
                        payAC(gid);
                    });
                } else {
                    // On failure a toast appears only when the server sent a non-empty message;
                    // otherwise the screen stays empty and gid keeps its old value.
                    if (baseActivationDataBean != null && !CommonUtils.isEmpty(baseActivationDataBean.getMsg()))
                        ToastUtils.showShortToast(baseActivationDataBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Log.e("TAGxx", "请求失败");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Log.e("TAGxx", "222222222222");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_jihuoma:
                // This screen closes after opening the used-codes screen.
                startActivityS(HasBeenUsedActivity.class);
                finish();
                break;
            case R.id.wx_kefu://微信客服
                startActivityS(WeChatCustomerActivity.class);
                break;
            case R.id.yonghu:
                startActivityS(CodeLoginActivity.class);
                break;
            case R.id.wx_pay://微信支付
                // Guards against paying before the package list has loaded.
                if (gid == -1) {
                    Toast.makeText(mContext, "支付信息获取失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!showLoginDialog()) {
                    return;
                }
                wxPayAC(gid);
                break;
            case R.id.zfb_pay://支付宝
                if (gid == -1) {
                    Toast.makeText(mContext, "支付信息获取失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!showLoginDialog()) {
                    return;
                }
                payAC(gid);
                break;

        }
    }
    /**
     * Returns true when VipActivity.isNeedLogin() is false. Otherwise it shows a dialog whose
     * agree button opens CodeLoginActivity, and returns false so the caller stops before paying.
     */
    private boolean showLoginDialog() {
        String userId = com.gtdev5.geetolsdk.mylibrary.util.Utils.getUserId();
        com.gtdev5.geetolsdk.mylibrary.util.Utils.isNotEmpty(userId);
        if (VipActivity.isNeedLogin()) {
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_need_login,
                    new int[]{R.id.agree_tv, R.id.disagree_tv});
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.agree_tv) {
                    startActivityS(CodeLoginActivity.class);
                }
            });
            centerDialog.show();
            return false;
        }
        return true;
    }
}
