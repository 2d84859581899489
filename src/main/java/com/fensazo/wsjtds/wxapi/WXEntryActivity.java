package com.fensazo.wsjtds.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fensazo.wsjtds.store.Key;
import com.fensazo.wsjtds.utils.AppLoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the login request of AppLoginUtils.wxLogin: the auth code goes to
 * AppLoginUtils as a WXLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, Key.wxAPPID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new AppLoginUtils.WXLoginEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
