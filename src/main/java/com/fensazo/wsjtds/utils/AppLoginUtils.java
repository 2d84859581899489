/*
 * Runs a WeChat sign-in chain for one Activity. wxLogin() checks the agreement flag and sends a
 * WeChat auth request, and the returned code comes back later as a WXLoginEvent on the EventBus.
 * That event starts getAccessToken, whose success calls getUserInfo, whose success calls the
 * four-argument wxLogin against the app's own backend, so each step begins only from the previous
 * step's success callback. One progress dialog spans the whole chain and is hidden on any failure
 * or once the backend answers. The constructor registers the instance on the EventBus, so
 * onDestroy must be called to unregister it, while the openid and nickname live in SpUtils under
 * static keys and outlive the instance.
 */
package com.fensazo.wsjtds.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.store.Key;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装登录相关的逻辑
 */
public class AppLoginUtils {
    /**
     * Used to build the WeChat API object and to own the progress dialog; a null value makes
     * showDialog and hideDialog do nothing.
     */
    private Activity mContext;
    private ProgressDialog progressDialog;
    /**
     * Runs only after the backend login reports success; it may stay null, and then nothing extra
     * happens.
     */
    private Runnable mLoginSuccessRunnable; //登陆成功后，需要进行的操作

    /**
     * Starts false, so wxLogin() refuses to start until setAgreementChecked(true) has been called.
     */
    private boolean mIsAgreenmentChecked = false; //是否同意了服务协议

    /**
     * Static and public, so all instances share it, and each wxLogin() call replaces it.
     */
    public static IWXAPI mWXAPI;

    /**微信登录的value在本地的key*/
    private static final String WX_OPEN_ID_KEY = "wx_open_id_key";
    /**微信昵称的key*/
    public static final String WX_NIKENAME = "wx_nikename";

    public static final String wxAPPID  =  Key.wxAPPID;
    public static final String wxAppSecret  =  Key.wxAppSecret;


    public static final String wx_login_swt  =  "X0371479";

    public static final String phone_login_swt  =  "X0371480";








    /**
     * Registers this instance on the default EventBus so onMainEvent receives WXLoginEvent; the
     * bus holds a reference to the instance, and so to its Activity, until onDestroy.
     */
    public AppLoginUtils(Activity context) {
        this.mContext = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Call when the owning Activity goes away; without it the bus keeps this instance reachable
     * and keeps delivering login events to it.
     */
    public void onDestroy(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setAgreementChecked(boolean isChecked){
        mIsAgreenmentChecked = isChecked;
    }

    /**登陆成功后需要进行的操作*/
    public void setLoginSuccessRunnable(Runnable successRunnable){
        this.mLoginSuccessRunnable = successRunnable;
    }

    /**
     * Returns true only when the cached update data has a switch whose code equals the argument
     * and whose val1 is 1, and the first matching entry decides. An empty code, missing data, no
     * match or any exception gives false; for example, a matching entry with val1 2 gives false.
     */
    public boolean isSwtOpen(String code){
        if(TextUtils.isEmpty(code))
            return false;
        try{
            UpdateBean update = DataSaveUtils.getInstance().getUpdate();
            if(update!=null&&update.getSwt()!=null&&update.getSwt().size() > 0){
                for(Swt swt : update.getSwt()){
                    if(swt.getCode().equals(code))
                        return swt.getVal1()==1?true:false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**===============================以下是登录相关的逻辑===============================*/

    private void showDialog(String msg) {
        if (mContext == null)
            return;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Clearing the field makes later calls do nothing until showDialog runs again.
     */
    private void hideDialog() {
        if (mContext == null)
            return;
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Only starts authorization: it stops with a toast if the agreement is unchecked or WeChat is
     * not installed, and otherwise sends a SendAuth request for the user-info scope. The result is
     * not handled here; the chain resumes when a WXLoginEvent carrying the auth code reaches
     * onMainEvent.
     */
    public void wxLogin() {
        if(!mIsAgreenmentChecked){
            ToastUtils.showShortToast("请勾选同意服务协议后再进行登录");
            return;
        }
        mWXAPI = WXAPIFactory.createWXAPI(mContext, null, false);
        boolean installed = mWXAPI.isWXAppInstalled();
        mWXAPI.registerApp(wxAPPID);
        if(!installed){
            ToastUtils.showShortToast("未安装微信！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "storycollect";
        // sendReq only reports whether the request was handed over; the value is logged and
        // nothing else is done with it.
        boolean send = mWXAPI.sendReq(req);
        Log.i("wswfwex",send+"");
    }

    /**
     * 获取openid accessToken值用于后期操作
     *
     * @param code
     *            微信授权返回的code
     */
    private void getAccessToken(String code) {
        // An empty code returns before the dialog is shown, so no dialog is left open.
        if (TextUtils.isEmpty(code))
            return;
        // This dialog stays up through getUserInfo and the backend login, and every failure path
        // in the chain hides it.
        showDialog("微信登录中...");
        Map<String, String> params = new HashMap<>();
        params.put("appid", wxAPPID);
        params.put("secret", wxAppSecret);
        if (!TextUtils.isEmpty(code))
            params.put("code", code);
        params.put("grant_type", "authorization_code");
        String access_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        HttpUtils.getInstance().post(access_token_url, params, new BaseCallback<String>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
            }

            @Override
            public void onSuccess(Response response, String result) {
                // JSONObject.getString throws when a key is missing, so a reply without
                // access_token or openid ends in the catch and hides the dialog.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String access_token = jsonObject.getString("access_token");
                    //获得openid
                    String openid = jsonObject.getString("openid");
                    // The dialog is not hidden on this path, because the callbacks of getUserInfo
                    // take over hiding it.
                    getUserInfo(access_token, openid);
                    //保存openId
                    saveOpenId(jsonObject.getString("openid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                hideDialog();
            }

        });
    }

    /**
     * 获取登录用户信息
     *
     * @param access_token
     *            取出的access_token
     * @param openid
     *            取出的openid
     */
    private void getUserInfo(String access_token, String openid) {
        // Called only from the success path of getAccessToken, while the dialog is still showing.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        String user_info_url = "https://api.weixin.qq.com/sns/userinfo";

        HttpUtils.getInstance().post(user_info_url, params, new BaseCallback<String>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //openId
                    String openId = jsonObject.getString("openid");
                    //昵称
                    String nickname = jsonObject.getString("nickname");
                    //性别
                    String sex = jsonObject.getString("sex");
                    //头像
                    String headimgurl = jsonObject.getString("headimgurl");
                    // Hands the profile to the backend login, which hides the dialog when it
                    // answers.
                    wxLogin(openId,nickname,sex,headimgurl);
                    saveOpenId(openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                hideDialog();
            }
        });

    }

    /**
     * Posts the WeChat profile to the backend through HttpUtils.wechatLogin. On success it stores
     * the user id, key and avatar through Utils.setLoginInfo, writes the login flag and phone
     * number to SpUtils, saves the nickname and runs the success runnable; on a refused login it
     * shows the backend message. Every outcome hides the dialog.
     */
    private void wxLogin(String openId, String nikename, String sex, String imgUrl){
        HttpUtils.getInstance().wechatLogin(openId, nikename, sex, imgUrl, new BaseCallback<LoginInfoBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
            }

            @Override
            public void onSuccess(Response response, LoginInfoBean result) {
                if (result.isIssucc()) {
                    Utils.setLoginInfo(result.getData().getUser_id(), result.getData().getUkey(), result.getData().getHeadimg());
                    SpUtils.getInstance().putBoolean("user_name", true);
                    SpUtils.getInstance().putString("phone_number",result.getData().getTel());
                    // 登陆成功后，保存微信昵称
                    setNikeName(nikename);
                    if (mLoginSuccessRunnable != null) mLoginSuccessRunnable.run();
                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
                hideDialog();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                hideDialog();
            }
        });
    }
    /**
     * Runs on the main thread so that getAccessToken can show its dialog; an event with an empty
     * code ends the chain without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(WXLoginEvent event){
        getAccessToken(event.getCode());
    }

    /**保存获取到的openId*/
    public static void saveOpenId(String openId){
        SpUtils.getInstance().putString(WX_OPEN_ID_KEY, openId);
    }
    /**获取保存的openId*/
    public static String getOpenId(){
        // Returns an empty string when nothing has been saved or after clearData.
        return SpUtils.getInstance().getString(WX_OPEN_ID_KEY,"");
    }

    /**保存微信昵称*/
    public static void setNikeName(String nickename){
        SpUtils.getInstance().putString(WX_NIKENAME, nickename);
    }

    public static String getNikeName(){
        return SpUtils.getInstance().getString(WX_NIKENAME,"");
    }

    /**
     * Carries a WeChat auth code to onMainEvent of each instance that is registered at the time it
     * is posted.
     */
    public static class WXLoginEvent{
        private String mCode;
        public WXLoginEvent(String code){
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }

        public void setCode(String code){
            mCode = code;
        }
    }

    /**
     * Stores empty strings instead of removing the keys, so getOpenId and getNikeName read empty
     * afterwards; the login info saved by Utils.setLoginInfo stays as it was.
     */
    public static void clearData(){
        saveOpenId("");
        setNikeName("");
    }
}
