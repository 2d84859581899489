/*
 * Shows a customer-service contact. initData looks through the saved switch list for code
 * "S0371028" and uses CommonUtils to split its val2 into an ID and an image URL. It shows the ID
 * in tvWxkf and loads the image into ivQrcode with Glide. The close view finishes the screen. The
 * copy view puts the ID on the clipboard, or shows an error toast when no ID was found.
 */
package com.fensazo.wsjtds.zt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.view.CommonUtils;
import com.fensazo.wsjtds.base.BaseActivity;

import java.util.List;

public class WeChatCustomerActivity extends BaseActivity {
    /**
     * Both stay empty until a matching switch is found. The copy button checks wechatId.
     */
    private String wechatId = "";
    private String qrCodeUrl = "";

    @BindView(R.id.iv_dis)
    ImageView ivDis;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_wxkf)
    TextView tvWxkf;
    @BindView(R.id.tv_wxkf_fz)
    TextView tvWxkfFz;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_we_chat_customer;
    }

    @Override
    protected void initView() {
        // Binding happens here, so the views are only usable from this call on.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

    }

    @Override
    protected void initData() {
        List<Swt> swt = DataSaveUtils.getInstance().getSwt();
        if (swt != null && !"".equals(swt)) {
            for (Swt s : swt) {
                // Only the first matching switch is used; the return stops the scan once it is
                // applied.
                if (s.getCode().equals("S0371028")) {
                    wechatId = CommonUtils.getVal2Str1(s.getVal2());
                    qrCodeUrl = CommonUtils.getVal2Str2(s.getVal2());
                    tvWxkf.setText(wechatId);
                    // With an empty URL no load starts, and ivQrcode keeps whatever the layout
                    // gives it.
                    if (!"".equals(qrCodeUrl)) {
                        Glide.with(mContext).load(qrCodeUrl).into(ivQrcode);
                    }
                    return;
                }
            }
        }
    }

    @OnClick({R.id.iv_dis, R.id.tv_wxkf_fz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dis:
                finish();
                break;
            case R.id.tv_wxkf_fz:
                // TextUtils.isEmpty is true for null as well as "", so both an unmatched switch
                // list and a null from the parser end in the error toast.
                if (TextUtils.isEmpty(wechatId)) {
                    showToastLong("微信客服数据异常");
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Stores the ID as plain text; "content" is only the clip's label.
                    ClipData textCd = ClipData.newPlainText("content", wechatId);
                    clipboard.setPrimaryClip(textCd);
                    ToastUtils.showShortToast("内容已复制到剪切板");
                }
                break;
        }
    }

}
