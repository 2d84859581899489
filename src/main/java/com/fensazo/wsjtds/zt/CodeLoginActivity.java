/*
 * Runs the login screen, offering SMS-code login by phone, WeChat login through AppLoginUtils, and
 * logout once signed in. initView binds the views and wires the agreement toggle and the
 * AppLoginUtils success callback, then initActivity picks which login panels to show from two
 * remote switches. For SMS login, tv_code asks the server for a code, keeps the returned mCode and
 * starts a countdown. tv_login then sends the typed phone number, the typed code and mCode to
 * userCodeLogin. Both login paths end in onLoginSuccess, which saves the account, posts an
 * EventLogin, refreshes the update data and closes the screen. exitLogin undoes those saved
 * values.
 */
package com.fensazo.wsjtds.zt;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.ui.activity.other.BrowserActivity;
import com.fensazo.wsjtds.ui.dialog.AgreementDialog;
import com.fensazo.wsjtds.utils.AppLoginUtils;
import com.fensazo.wsjtds.utils.EventLogin;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CodeLoginActivity extends BaseActivity {


    /**
     * Filled with findViewById in initView.
     */
    EditText mTelEdit;
    EditText mCodeEdit;
    TextView dongtaima;
    TextView mCodeText;
    LinearLayout ll_yzm;

    TextView mTitleText;

    View mAgreementLLv;
    ImageView mAgreementIv;
    TextView mAgreementTv;

    TextView mUserAgreementTv;
    TextView mConcealAgreementTv;

    /**
     * Annotated for ButterKnife binding, unlike the fields above, which initView fills by hand.
     */
    @BindView(R.id.dongtaima2)
    TextView dongtaima2;
    @BindView(R.id.agreement_llv)
    View agreement_llv;
    @BindView(R.id.phone_login_ll)
    View mPhoneLoginLLV;
    @BindView(R.id.phone_login_switch_tv)
    View mPhoneSwitchV;
    @BindView(R.id.wx_login_llv)
    View mWXLoginLLV;
    @BindView(R.id.wx_login_switch_tv)
    View mWXSwitchV;

    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;

    private AppLoginUtils mAppLoginUtils;

    /**
     * Agreement checkbox state. It starts false and is reset to false on every panel switch, and
     * each change is passed to AppLoginUtils through setAgreementChecked.
     */
    private boolean mIsAgreement = false;
    /**
     * Last phone number read from the input. It is set both when a code is requested and when
     * login is tapped.
     */
    String tel;
    /**
     * Value returned by the server with a successful SMS request. It is sent with the typed code
     * at login, and login is refused while it is empty.
     */
    private String mCode;
    /**
     * Countdown for the resend button; non-null only after a successful code request.
     */
    private TimeCount mTimeCount;
    private PressedTextView tv_login;
    private PressedTextView tuichu;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initView() {
        // Created first because the agreement toggle, the success callback and initActivity all
        // use it.
        mAppLoginUtils = new AppLoginUtils(this);
        mTitleText = findViewById(R.id.title);
        mTelEdit = findViewById(R.id.et_tel);
        mCodeEdit = findViewById(R.id.et_code);
        dongtaima = findViewById(R.id.dongtaima);
        mCodeText = findViewById(R.id.tv_code);
        ll_yzm = findViewById(R.id.ll_yzm);
        mCodeText.setOnClickListener(this::onClick);
        findViewById(R.id.backIcon).setOnClickListener(this::onClick);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this::onClick);
        tuichu = findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this::onClick);
        mTitleText.setText("登录");

        mAgreementLLv = findViewById(R.id.agreement_llv);
        mAgreementIv = findViewById(R.id.agreement_iv);
        mAgreementTv = findViewById(R.id.agreement_tv);
        mUserAgreementTv = findViewById(R.id.user_agreement_tv);
        mConcealAgreementTv = findViewById(R.id.conceal_agreement_tv);
        // The agreement always starts unchecked when the screen is created.
        mIsAgreement = false;
        mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
        mAgreementIv.setOnClickListener(v -> onAgreementClicked());
        mAgreementTv.setOnClickListener(v -> onAgreementClicked());

        mUserAgreementTv.setOnClickListener(v -> {
            Intent intent = new Intent(CodeLoginActivity.this, BrowserActivity.class);
            intent.putExtra("url", AgreementDialog.getUserAgreement(CodeLoginActivity.this));
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        mConcealAgreementTv.setOnClickListener(v -> {
            Intent intent = new Intent(CodeLoginActivity.this, BrowserActivity.class);
            intent.putExtra("url", AgreementDialog.getPrivacy(CodeLoginActivity.this));
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        });
        // WeChat path: on success AppLoginUtils runs this, and the number comes from the
        // "phone_number" preference (default "") rather than from the input.
        mAppLoginUtils.setLoginSuccessRunnable(() -> {
            Log.i("mAppLoginUtils", "setLoginSuccessRunnable");
            onLoginSuccess(SpUtils.getInstance().getString("phone_number", ""));
        });
        // Runs last because it needs mAppLoginUtils and the bound panel views.
        initActivity();
    }

    private void onAgreementClicked() {
        if (mIsAgreement) {
            mIsAgreement = false;
            //设为未同意
            mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
        } else {
            mIsAgreement = true;
            //设为已同意
            mAgreementIv.setImageResource(R.mipmap.login_select_agreement);
        }
        if (mAppLoginUtils != null) {
            mAppLoginUtils.setAgreementChecked(mIsAgreement);
        }
    }

    /**
     * Saves the number under USER_NAME, which ActivationCodeActivity reads on resume, and under
     * "phone_number", and sets the "user_name" flag to true. The view changes are made just before
     * finish() closes the screen. The update request started here finishes after that and saves
     * its result to DataSaveUtils.
     */
    private void onLoginSuccess(String tel) {
        //存储登录账户
        SpUtils.getInstance().putString(USER_NAME, tel);
        SpUtils.getInstance().putBoolean("user_name", true);
        SpUtils.getInstance().putString("phone_number", tel);
        ToastUtils.showShortToast("登录成功");
        mTelEdit.setVisibility(View.GONE);
        ll_yzm.setVisibility(View.GONE);
        tv_login.setVisibility(View.GONE);
        dongtaima.setText(tel);
        tuichu.setVisibility(View.VISIBLE);
        mWXLoginLLV.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventLogin(tel));

        getUpdateInfo();
        finish();
    }

    private void initActivity() {

        // Reads two switches by key: the first gates WeChat login and the second gates phone
        // login.
        boolean isWxSwitch = mAppLoginUtils.isSwtOpen("X0371479");
        boolean isPhoneSwitch = mAppLoginUtils.isSwtOpen("X0371480");
        //没有微信参数时本地兜底用手机号登录
        if (TextUtils.isEmpty(AppLoginUtils.wxAPPID) || TextUtils.isEmpty(AppLoginUtils.wxAppSecret)) {
            isWxSwitch = false;
            isPhoneSwitch = true;
        }
        // Hides everything first, then shows only what the switches allow.
        mWXLoginLLV.setVisibility(View.GONE);
        mPhoneLoginLLV.setVisibility(View.GONE);
        mWXSwitchV.setVisibility(View.GONE);
        mPhoneSwitchV.setVisibility(View.GONE);

        // Both on: the WeChat panel shows with a link to switch to phone. Only WeChat: the WeChat
        // panel alone. Only phone: the phone panel alone. Neither: all four views stay hidden.
        if (isWxSwitch && isPhoneSwitch) {
            mWXLoginLLV.setVisibility(View.VISIBLE);
            mPhoneLoginLLV.setVisibility(View.GONE);
            mPhoneSwitchV.setVisibility(View.VISIBLE);
        } else if (isWxSwitch) {
            mWXLoginLLV.setVisibility(View.VISIBLE);
            mPhoneLoginLLV.setVisibility(View.GONE);
            mPhoneSwitchV.setVisibility(View.GONE);
        } else if (isPhoneSwitch) {
            mPhoneLoginLLV.setVisibility(View.VISIBLE);
            mWXSwitchV.setVisibility(View.GONE);
        }
        // Copied into a new local because isPhoneSwitch is reassigned above, so a lambda cannot
        // capture it.
        boolean phoneSwitch = isPhoneSwitch;
        // Switching panels clears the agreement, so the user must accept again on the new panel.
        // The link back to phone shows only when phone login is enabled.
        mWXSwitchV.setOnClickListener((View v) -> {
            mWXLoginLLV.setVisibility(View.VISIBLE);
            mPhoneLoginLLV.setVisibility(View.GONE);
            mWXSwitchV.setVisibility(View.GONE);
            mIsAgreement = false;
            mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
            mAppLoginUtils.setAgreementChecked(false);
            if (phoneSwitch) {
                mPhoneSwitchV.setVisibility(View.VISIBLE);
            }
        });
        // Same effectively-final copy as phoneSwitch, for the WeChat switch.
        boolean wxSwitch = isWxSwitch;
        mPhoneSwitchV.setOnClickListener((View v) -> {
            mPhoneLoginLLV.setVisibility(View.VISIBLE);
            mWXLoginLLV.setVisibility(View.GONE);
            mPhoneSwitchV.setVisibility(View.GONE);
            mIsAgreement = false;
            mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
            mAppLoginUtils.setAgreementChecked(false);
            if (wxSwitch) {
                mWXSwitchV.setVisibility(View.VISIBLE);
            }
        });
        // Starts WeChat login; a success comes back through the runnable set in initView.
        mWXLoginLLV.setOnClickListener(v -> {
            if (mAppLoginUtils != null) {
                mAppLoginUtils.wxLogin();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //已登录时显示账号信息
        if (Utils.isNotEmpty(Utils.getUserId())) {
            String tel = SpUtils.getInstance().getString("phone_number");
            mTelEdit.setVisibility(View.GONE);
            ll_yzm.setVisibility(View.GONE);
            tv_login.setVisibility(View.GONE);
            mWXLoginLLV.setVisibility(View.GONE);
            mPhoneLoginLLV.setVisibility(View.GONE);
            mWXSwitchV.setVisibility(View.GONE);
            mPhoneSwitchV.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.VISIBLE);
            // Name order: the nickname first, then the masked phone number, then an empty string.
            String nikeName = AppLoginUtils.getNikeName();
            if (!TextUtils.isEmpty(nikeName)) {
                mUserNameTv.setText(nikeName);
            } else if (Utils.isNotEmpty(tel)) {
                // Numbers of ten characters or more are masked, e.g. "12345678901" becomes
                // "123****8901"; shorter ones are shown whole.
                if (tel.length() >= 10) {
                    mUserNameTv.setText(tel.substring(0, 3) + "****" + tel.substring(7));
                } else {
                    mUserNameTv.setText(tel);
                }
            } else {
                mUserNameTv.setText("");
            }
            tuichu.setVisibility(View.VISIBLE);
            mAgreementLLv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.tuichu:
                exitLogin();
                break;
            case R.id.tv_code:
                // Only checks that the number is non-empty; no format check is done here.
                tel = mTelEdit.getText().toString();
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // Counts down 59 s in 1 s ticks with the button disabled, and onFinish
                            // enables it again. A new TimeCount is created on each successful
                            // request.
                            mTimeCount = new TimeCount(59000, 1000);
                            mTimeCount.start();
                            mCodeText.setEnabled(false);
                            // Kept for the login request; without it tv_login stops at the
                            // "invalid code" toast.
                            mCode = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else {
                            ToastUtils.showShortToast("验证码发送失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败，请重试");
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败，请重试");
                    }
                });
                break;
            case R.id.tv_login:
                //需先同意协议
                if (!mIsAgreement) {
                    ToastUtils.showShortToast("请勾选同意服务协议后再进行登录");
                    return;
                }
                tel = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (Utils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                // Empty when no code request has succeeded since the screen opened.
                if (Utils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                HttpUtils.getInstance().userCodeLogin(tel, code, mCode,
                        new BaseCallback<LoginInfoBean>() {
                            @Override
                            public void onRequestBefore() {

                            }

                            @Override
                            public void onSuccess(Response response, LoginInfoBean loginInfoBean) {
                                if (loginInfoBean != null) {
                                    if (loginInfoBean.isIssucc()) {
                                        // Saves the number from the server response, not the typed
                                        // one.
                                        onLoginSuccess(loginInfoBean.getData().getTel());
                                    } else {
                                        // A failed result with no message, or a null result, gives
                                        // no feedback.
                                        if (!TextUtils.isEmpty(loginInfoBean.getMsg())) {
                                            ToastUtils.showShortToast(loginInfoBean.getMsg());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Response response, int errorCode, Exception e) {
                                ToastUtils.showShortToast("登录失败，请重试");
                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                ToastUtils.showShortToast("登录失败，请重试");
                            }
                        });
                break;
            default:
                break;
        }
    }

    //退出账号登录
    private void exitLogin() {
        final CenterDialog myDialog = new CenterDialog(this,
                R.layout.dialog_exit, new int[]{R.id.tv_title, R.id.tv_finish, R.id.tv_continue}, false);
        myDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_finish) {
                myDialog.dismiss();
            } else if (view.getId() == R.id.tv_continue) {
                dongtaima.setText("手机动态码登录");
                mTelEdit.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
                tv_login.setVisibility(View.VISIBLE);
                tuichu.setVisibility(View.GONE);
                mAgreementLLv.setVisibility(View.VISIBLE);
                Utils.setLoginInfo("", "", "");
                //清除登录账户
                SpUtils.getInstance().putString(USER_NAME, "");
                SpUtils.getInstance().putBoolean("user_name", false);
                SpUtils.getInstance().putString("phone_number", "");
                AppLoginUtils.clearData();
                getUpdateInfo();
                EventBus.getDefault().post(new EventLogin(""));
                myDialog.dismiss();
                finish();
            }
        });
        myDialog.show();
        myDialog.setText(R.id.tv_finish, "取消");
        myDialog.setText(R.id.tv_continue, "确定");
        myDialog.setText(R.id.tv_title, "确定要退出账号吗？");
    }

    /**
     * 短信验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCodeText.setText("获取验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, e.g. 45800 ms left shows "45s".
            mCodeText.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the login helper from EventBus, or every closed login screen would still
        // answer a later WeChat login.
        mAppLoginUtils.onDestroy();
        // Cancels the timer and calls onFinish by hand to restore the button label and enabled
        // state, since a cancelled timer does not call it.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /**
     * 更新信息，重新保存信息
     */
    private void getUpdateInfo() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null && updateBean.getIssucc()) {
                    DataSaveUtils.getInstance().saveAppData(updateBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }
}
