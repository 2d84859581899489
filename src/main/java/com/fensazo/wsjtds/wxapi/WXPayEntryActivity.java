/*
 * Receives WeChat's answer to a payment and closes itself. The launching intent goes to a WeChat
 * API built with the app id from AppDataModel, and that API calls onReq or onResp on this
 * activity. Each callback closes the screen; a successful payment does so by passing finish to
 * BaseActivity.loadUpdate as its callback.
 */
package com.fensazo.wsjtds.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.model.AppDataModel;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a PayReq sent by PayUtils.wxPay. Once paid, the VIP state is reloaded before
 * this screen closes, so the screen below shows it when it resumes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = AppDataModel.getInstance().getWxid();
        // handleIntent returning false means the intent was not dispatched, so neither callback
        // will close the screen and it is closed here.
        if (!WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of any type other than payment is not shown to the user.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShortToast("支付成功");
            BaseActivity.loadUpdate(this::finish);
        } else {
            // A cancel by the user gets its own message; every other error code shows as a plain
            // failure.
            ToastUtils.showShortToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消支付" : "支付失败");
            finish();
        }
    }
}
