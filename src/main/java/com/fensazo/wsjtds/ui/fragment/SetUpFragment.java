/*
 * Drives the settings screen. It shows login and membership state, sends each tapped row to its
 * screen, dialog or web page, and runs the account cancellation flows. onResume rereads the user
 * id, nickname, phone, avatar URI, the is_block flag and VIP data every time the fragment returns,
 * and sign-out and successful cancellation call it again to redraw. Cancellation starts at
 * logout1, and onLogout then picks the open-id path (wxLogout3) when an open id is stored, or the
 * phone path (logout2, then logout3) otherwise. Both final steps share progressDialog across a
 * chain of three requests: cancel, postRegister, postUpdate.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.base.BaseFragment;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.feedback.activity.FeedbackListActivity;
import com.fensazo.wsjtds.feedback.tool.HttpHelper;
import com.fensazo.wsjtds.feedback.tool.LogoutDialog;
import com.fensazo.wsjtds.ui.activity.main.AboutActivity;
import com.fensazo.wsjtds.ui.activity.other.BrowserActivity;
import com.fensazo.wsjtds.ui.activity.other.VipActivity;
import com.fensazo.wsjtds.ui.dialog.AgreementDialog;
import com.fensazo.wsjtds.util.HttpsUtils;
import com.fensazo.wsjtds.utils.AppLoginUtils;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;
import com.fensazo.wsjtds.widget.DisclaimerDialog;
import com.fensazo.wsjtds.widget.DownloadApkDialog;
import com.fensazo.wsjtds.zt.ActivationCodeActivity;
import com.fensazo.wsjtds.zt.CodeLoginActivity;
import com.fensazo.wsjtds.zt.EnterTheActivationCodeActivity;
import com.fensazo.wsjtds.zt.HasBeenUsedActivity;
import com.fensazo.wsjtds.zt.bean.BaseActivationBean;
import com.zhihu.matisse.Matisse;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SetUpFragment extends BaseFragment {

    /**
     * Countdown for the send-code button in the phone cancellation dialog. It is non-null only
     * while a countdown runs, so a repeated tap does not start a second timer. onFinish and
     * onDestroyView set it back to null.
     */
    private TimeCount mTimeCount;

    /**
     * Key returned by a successful verification-code request in logout2. The confirm step refuses
     * to go on while it is empty, and logout3 passes it to loginOut together with the phone number
     * and the entered code.
     */
    String mKey;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_set_up;
    }

    @BindView(R.id.fsu_title)
    RelativeLayout fsuTitle;
    @BindView(R.id.fsu_top)
    LinearLayout fsuTop;
    @BindView(R.id.fs_nested_scrollview)
    BounceNestedScrollView fsNestedScrollview;
    @BindView(R.id.fus_member_status_type)
    TextView fusMemberStatusType;
    @BindView(R.id.fm_member_centre)
    LinearLayout fmMemberCentre;
    @BindView(R.id.fm_check_updates)
    LinearLayout fmCheckUpdates;
    @BindView(R.id.fm_feedback)
    LinearLayout fmFeedback;
    @BindView(R.id.fm_privacy_policy)
    LinearLayout fmPrivacyPolicy;
    @BindView(R.id.fm_using_help)
    LinearLayout fmUsingHelp;
    @BindView(R.id.fm_about_us)
    LinearLayout fmAboutUs;
    @BindView(R.id.fm_disclaimer)
    LinearLayout fmDisclaimer;
    @BindView(R.id.fm_user_agreement)
    LinearLayout fmUserAgreement;
    @BindView(R.id.fm_gm_jhm)
    LinearLayout fmGmJhm;
    @BindView(R.id.fm_shuru_jhm)
    LinearLayout fm_shuru_jhm;
    @BindView(R.id.fm_fenxiang_us)
    LinearLayout fm_fenxiang_us;
    @BindView(R.id.fm_me_jhm)
    LinearLayout fm_me_jhm;

    /**
     * onResume shows this view only while a user id is stored, and hides it after sign-out.
     */
    @BindView(R.id.signout_llv)
    View mSignOutV;

    @BindView(R.id.ic_avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.vip_status_iv)
    ImageView mStatusIv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.vip_info_tv)
    TextView mVipInfoTv;

    @BindView(R.id.qqkf_num)
    TextView mQQKFTV;
    @BindView(R.id.kfqq_llv)
    View mKFQQLLV;
    @BindView(R.id.album_name)
    TextView album_name;

    @BindView(R.id.top_v)
    View mTopV;

    @BindView(R.id.lxkf)
    View lxkf;

    @Override
    protected void initview(View view) {
        // ImmersionBar offsets mTopV by the status bar, so the header is drawn below the status
        // bar.
        ImmersionBar.setTitleBar(getActivity(), mTopV);
        String contractNum = DataSaveUtils.getInstance().getContractNum();
        // With no saved contact number, the row keeps its layout text and gets no click listener,
        // so tapping it does nothing.
        if (!TextUtils.isEmpty(contractNum)) {
            mQQKFTV.setText(contractNum);
            mKFQQLLV.setOnClickListener(v -> {
                // The clipboard service is cast to android.text.ClipboardManager, whose setText
                // stores the number as plain text.
                ClipboardManager contact = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                contact.setText(contractNum);
                Toast.makeText(context, "客服QQ联系方式复制成功", Toast.LENGTH_LONG).show();
            });
        }
    }

    @Override
    protected void initData() {
        // Under is_block, the VIP badge and the info text stay hidden. onResume hides further rows
        // under the same flag.
        if (SpUtils.getInstance().getBoolean("is_block")) {
            mStatusIv.setVisibility(View.GONE);
            mVipInfoTv.setVisibility(View.GONE);
        }
        // The share row starts hidden and is shown only when the server switch list turns it on.
        fm_fenxiang_us.setVisibility(View.GONE);
        List<Swt> swt = DataSaveUtils.getInstance().getSwt();
        if (swt != null && !swt.equals("")) {
            // only the first share switch entry counts
            for (Swt bean : swt) {
                // In the matching entry, a val1 of 1 shows the row. Any other value leaves it
                // hidden, and the return also ends initData.
                if (bean.getCode().equals("S0370001")) {
                    if (bean.getVal1() == 1) {
                        fm_fenxiang_us.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty user id counts as logged in. The header then shows the nickname first, a
        // masked phone number second, or a bare logged-in label when neither is saved.
        if (Utils.isNotEmpty(Utils.getUserId())) {
            String phone = SpUtils.getInstance().getString("phone_number");
            String nikeName = AppLoginUtils.getNikeName();
            if (!TextUtils.isEmpty(nikeName)) {
                mUserNameTv.setText("已登录" + "(" + nikeName + ")");
            } else if (!TextUtils.isEmpty(phone)) {
                try {
                    // Masks the middle of an 11-digit number, so 12345678901 becomes 123****8901.
                    // A shorter number makes substring throw, and the catch then shows the number
                    // unmasked.
                    mUserNameTv.setText("已登录" + "(" + phone.substring(0, 3) + "****" + phone.substring(7, 11) + ")");
                } catch (Exception e) {
                    mUserNameTv.setText("已登录" + "(" + phone + ")");
                }
            } else {
                mUserNameTv.setText("已登录");
            }
            // Sets the default avatar first, so an image from an earlier user is replaced even
            // when no icon URI is saved.
            mAvatarIv.setImageResource(R.mipmap.ic_vip_unlogin);

            // user_icon holds the URI string that onActivityResult saved after the avatar picker
            // returned.
            String userIcon = SpUtils.getInstance().getString("user_icon");
            if (!TextUtils.isEmpty(userIcon)) {
                CommonUtils.loadCircleImage(getContext(), mAvatarIv, userIcon);
            }

            mSignOutV.setVisibility(View.VISIBLE);
        } else {
            mUserNameTv.setText("点击头像登录");
            // In the logged-out state the header prompts a tap on the avatar; the avatar case in
            // onViewClicked then opens CodeLoginActivity.
            mAvatarIv.setImageResource(R.mipmap.ic_vip_unlogin);
            mSignOutV.setVisibility(View.GONE);
        }
        // is_block hides the status line. Otherwise the VIP state picks either the expiry text or
        // the not-opened text and badge.
        if (SpUtils.getInstance().getBoolean("is_block", false)) {
            fusMemberStatusType.setVisibility(View.GONE);
        } else
            //1.判断是否是VIP
            if (DataSaveUtils.getInstance().isVip()) {
                try {
                    String time = DataSaveUtils.getInstance().getVip().getTime();
                    // A 19-character value keeps only characters 0 to 9; a value of 10 or fewer
                    // characters is shown as it is.
                    if (time.length() >= 10) {
                        time = time.substring(0, 10);
                    }
                    fusMemberStatusType.setText("到期时间:" + time);
                    mVipInfoTv.setText("到期时间:\n" + time);
                } catch (Exception e) {
                    // Only a missing expiry time throws above; no date is shown then.
                    String time = DataSaveUtils.getInstance().getVip().getTime();
                    // getVip() is read again here. A null time is turned into an empty string, so
                    // both labels show only their prefix.
                    if (time == null) {
                        time = "";
                    } else if (time.length() >= 10) {
                        time = time.substring(0, 10);
                    }
                    fusMemberStatusType.setText("到期时间:" + time);
                    mVipInfoTv.setText("到期时间:\n" + time);
                }
                mStatusIv.setImageResource(R.mipmap.ic_pay_vip);
            } else {
                //2.1代表不是VIP
                mVipInfoTv.setText("未开通会员");
                fusMemberStatusType.setText("未开通会员");
                // Non-members lose the two activation-code rows here, but the is_block block below
                // runs afterwards and sets these rows again.
                fmGmJhm.setVisibility(View.GONE);
                fm_me_jhm.setVisibility(View.GONE);
                mStatusIv.setImageResource(R.mipmap.ic_unpay_vip);
            }

        // Runs after the VIP branch on every resume, so its settings decide which of these five
        // views stay on screen. When the flag is off, all five become visible.
        if (SpUtils.getInstance().getBoolean("is_block")) {
            fusMemberStatusType.setVisibility(View.GONE);
            fmMemberCentre.setVisibility(View.GONE);
            fm_shuru_jhm.setVisibility(View.GONE);
            fm_me_jhm.setVisibility(View.GONE);
            fmGmJhm.setVisibility(View.GONE);
        } else {
            fusMemberStatusType.setVisibility(View.VISIBLE);
            fmMemberCentre.setVisibility(View.VISIBLE);
            fm_shuru_jhm.setVisibility(View.VISIBLE);
            fm_me_jhm.setVisibility(View.VISIBLE);
            fmGmJhm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a progress dialog that is still open from a cancellation request, so it does
        // not stay up after the view is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mTimeCount != null) {
            // cancel stops the ticks but does not call onFinish. The explicit onFinish call
            // restores the button label, enables the button again and clears mTimeCount.
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
        try {
            // Clears any pending Glide load into the avatar view. Any exception here is ignored.
            if (getActivity() != null && mAvatarIv != null) {
                Glide.with(getActivity()).clear(mAvatarIv);
            }
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.fsu_top, R.id.fm_using_help, R.id.fm_member_centre, R.id.vip_enter_v, R.id.fm_check_updates, R.id.fm_feedback,
            R.id.fm_privacy_policy, R.id.fm_about_us, R.id.fm_disclaimer, R.id.vip_info_tv,
            R.id.fm_user_agreement, R.id.fm_fenxiang_us, R.id.fm_gm_jhm, R.id.signout_llv, R.id.fm_shuru_jhm,
            R.id.ic_avatar_iv, R.id.ll_logout, R.id.fm_me_jhm, R.id.lxkf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lxkf:
                // Uses the contact number from the saved update data when there is one, and keeps
                // the default otherwise. 复制 copies the number shown.
                String contractNum = DataSaveUtils.getInstance().getContractNum();
                String qqNum = TextUtils.isEmpty(contractNum) ? "123456789" : contractNum;
                new AlertDialog.Builder(getActivity())
                        .setTitle("联系客服")
                        .setMessage("QQ:" + qqNum)
                        .setPositiveButton("复制", (dialog, which) -> {
                            // Without an attached activity there is no context to get the
                            // clipboard from, so the copy tap does nothing.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                // Unlike initview, this uses android.content.ClipboardManager. A
                                // failure is only printed, and no toast is shown.
                                android.content.ClipboardManager cm = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(qqNum);
                                ToastUtils.showShortToast("客服联系方式复制成功！");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .create()
                        .show();

                break;
            case R.id.fm_shuru_jhm:
                startFragmentActivity(EnterTheActivationCodeActivity.class);
                break;
            case R.id.fm_me_jhm:
                startFragmentActivity(HasBeenUsedActivity.class);
                break;
            case R.id.ll_logout:
                // Cancellation needs a login. logout1 opens the first of the confirmation dialogs.
                if (Utils.isNotEmpty(Utils.getUserId())) {
                    logout1();
                } else {
                    ToastUtils.showShortToast("您还没有登录喔~");
                }
                break;
            case R.id.fsu_top: //会员登录
                startFragmentActivity(CodeLoginActivity.class);
                break;
            case R.id.signout_llv:
                showSignoutDialog();
                break;
            case R.id.ic_avatar_iv:
                if (Utils.isNotEmpty(Utils.getUserId())) {
                    // A logged-in user picks a new avatar through Matisse. The result comes back
                    // to onActivityResult under request code 109, the last number passed here.
                    MatisseUtils.getPhoto(getActivity(), 1, 108, 109);
                } else {
                    startFragmentActivity(CodeLoginActivity.class);
                }
                break;
            case R.id.fm_member_centre:
            case R.id.vip_enter_v:
            case R.id.vip_info_tv:
                // Three views lead to the member centre. Under is_block the tap is ignored, even
                // for views that onResume leaves visible.
                if (!SpUtils.getInstance().getBoolean("is_block")) {
                    startFragmentActivity(VipActivity.class);
                }
                break;
            case R.id.fm_about_us:
                //关于我们
                startFragmentActivity(AboutActivity.class);
                break;
            case R.id.fm_user_agreement:
                //用户协议
                Intent agreementIntent = new Intent(context, BrowserActivity.class);
                // In blocked mode the bundled asset page is loaded instead of the address that
                // AgreementDialog supplies.
                if (SpUtils.getInstance().getBoolean("is_block")) {
                    agreementIntent.putExtra("url", "file:///android_asset/user_agreement.html");
                } else {
                    agreementIntent.putExtra("url", AgreementDialog.getUserAgreement(context));
                }
                agreementIntent.putExtra("title", "用户协议");
                context.startActivity(agreementIntent);
                break;
            case R.id.fm_privacy_policy:
                //隐私政策
                Intent privacyIntent = new Intent(context, BrowserActivity.class);
                // The privacy page has no blocked-mode variant and always uses the address from
                // AgreementDialog.getPrivacy.
                privacyIntent.putExtra("url", AgreementDialog.getPrivacy(context));
                privacyIntent.putExtra("title", "隐私政策");
                context.startActivity(privacyIntent);
                break;
            case R.id.fm_disclaimer:
                //免责声明
                DisclaimerDialog disclaimerDialog = new DisclaimerDialog(getActivity());
                disclaimerDialog.setOnDialogClickListener(result -> disclaimerDialog.dismiss());
                disclaimerDialog.show();
                break;
            case R.id.fm_using_help:
                //使用帮助
                Intent helpIntent = new Intent(getActivity(), BrowserActivity.class);
                helpIntent.putExtra("title", "新手帮助");
                // The choice is the reverse of the agreement row: blocked mode uses the saved help
                // URL, and any other state uses the fixed address.
                if (SpUtils.getInstance().getBoolean("is_block", false)) {
                    helpIntent.putExtra("url", DataSaveUtils.getInstance().getHelpUrl());
                } else {
                    helpIntent.putExtra("url", "http://help.example/h5/help/detail-37-508.html");
                }
                startActivity(helpIntent);
                break;
            case R.id.fm_feedback:
                //意见反馈
                startFragmentActivity(FeedbackListActivity.class);
                break;
            case R.id.fm_gm_jhm:
                //点击我的激活码的时候
                startFragmentActivity(ActivationCodeActivity.class);
                break;
            case R.id.fm_check_updates:
                //点击检查更新的时候
                checkNews();
                break;
            case R.id.fm_fenxiang_us:
                // This row is visible only when the share switch is on, as set in initData. The
                // saved update data supplies the link given to the share helper.
                String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
                GTShareUtils.shareText(getActivity(), "", share_url);
                break;
        }
    }

    /**
     * Picks the cancellation path. With no stored open id it goes to the phone-and-code flow of
     * logout2; otherwise it goes to the open-id flow of wxLogout3.
     */
    private void onLogout() {
        String openId = AppLoginUtils.getOpenId();
        SpUtils.getInstance().getString(BaseActivity.USER_NAME);
        if (TextUtils.isEmpty(openId)) {
            logout2();
        } else {
            wxLogout2();
        }
    }

    /**
     * Asks for confirmation before signing out. Only the agree id triggers logout; the disagree id
     * is listened to but does nothing in this listener.
     */
    void showSignoutDialog() {
        int[] listenedItems = {R.id.agree, R.id.disagree};
        final CenterDialog dialog = new CenterDialog(getActivity(), R.layout.dialog_user_logout_layout, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.agree) {
                logout();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Signs out on the device only, with no server call. It blanks the stored login info, user
     * name and app login data, then calls onResume so the header returns to the logged-out state
     * and the sign-out view is hidden.
     */
    private void logout() {
        Utils.setLoginInfo("", "", "");
        SpUtils.getInstance().putString(BaseActivity.USER_NAME, "");
        AppLoginUtils.clearData();
        onResume();
    }

    /**
     * Asks the server for a newer build. A successful reply flagged hasnew opens the download
     * dialog with this app's file provider authority. A reply that is not successful also reports
     * the current version as latest, and the failure and error callbacks show nothing.
     */
    public void checkNews() {
        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, GetNewBean getNewBean) {
                if (getNewBean != null && getNewBean.isIssucc()) {
                    if (getNewBean.isHasnew()) {
                        DownloadApkDialog downloadApkDialog = new DownloadApkDialog(getActivity(), getNewBean, "com.fensazo.wsjtds.fileprovider");
                        downloadApkDialog.show();
                    } else {
                        ToastUtils.showShortToast("当前已是最新版本!");
                    }
                } else {
                    ToastUtils.showShortToast("当前已是最新版本!");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Hides both activation-code rows, then shows them again only when the code in the server
     * reply parses to 0. A non-numeric code makes parseInt throw, the catch drops the exception
     * and the rows stay hidden; failures and errors leave them hidden as well.
     */
    private void showActivationCode() {
        fmGmJhm.setVisibility(View.GONE);
        fm_me_jhm.setVisibility(View.GONE);
        HttpsUtils.cdkeyUsecd(new BaseCallback<BaseActivationBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseActivationBean baseActivationBean) {
                try {
                    if (!TextUtils.isEmpty(baseActivationBean.toString())) {
                        if (Integer.parseInt(baseActivationBean.getCode()) == 0) {
                            fmGmJhm.setVisibility(View.VISIBLE);
                            fm_me_jhm.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Opens the url in whichever app handles ACTION_VIEW. An empty url returns before anything is
     * started.
     */
    public void openActionView(String url) {
        Intent action = new Intent();
        action.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        if (uri == null || Utils.isEmpty(url)) {
            return;
        }
        action.setData(uri);
        startActivity(action);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 109, the one the avatar tap passes to MatisseUtils.getPhoto,
        // and only with RESULT_OK and non-null data.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 109) {
            List<Uri> mUris = Matisse.obtainResult(data);
            if (mUris != null && mUris.size() > 0) {
                // The first picked URI is saved before it is loaded, so onResume can load it again
                // later; any further URIs are ignored.
                SpUtils.getInstance().putString("user_icon", mUris.get(0).toString());
                try {
                    if (getActivity() != null) {
                        CommonUtils.loadCircleImage(getContext(), mAvatarIv, mUris.get(0).toString());
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * First step of account cancellation. tv_next calls onLogout, which opens the next dialog, and
     * then closes this one; tv_cancel only closes it. Each dismiss, and the show, is skipped when
     * the activity is gone or finishing.
     */
    private void logout1() {

        int[] listenedItems = {R.id.tv_cancel, R.id.tv_next};
        CenterDialog dialog = new CenterDialog(getActivity(),
                R.layout.logout_1, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            } else if (view.getId() == R.id.tv_next) {
                //跳转注销界面
                onLogout();
                // onLogout has already shown its dialog by the time this runs, so only this first
                // dialog is closed.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * The open-id path has no code step and goes straight to the final confirmation dialog.
     */
    private void wxLogout2() {
        wxLogout3();
    }

    /**
     * Phone path of cancellation. The send-code tap checks the number, starts mTimeCount and
     * requests a code, and a successful reply stores mKey. The next tap checks the phone, the
     * entered code and mKey, in that order, before opening logout3.
     */
    private void logout2() {

        String wxUserHint = SpUtils.getInstance().getString(BaseActivity.USER_NAME);
        int[] listenedItems = {R.id.tv_next, R.id.tv_cancel, R.id.et_tel, R.id.et_code, R.id.tv_code};
        LogoutDialog dialog = new LogoutDialog(getActivity(),
                R.layout.logout_2, listenedItems, true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_code) {
                //发送验证码
                String phone = dialog.getEditText(R.id.et_tel);
                if (Utils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                // The entered number must contain the stored BaseActivity.USER_NAME value.
                // Otherwise the toast asks for the phone number that is logged in on this device.
                if (!phone.contains(wxUserHint)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                // The countdown starts before the request and whatever its outcome. While it runs
                // mTimeCount is non-null, so a repeated tap sends the request again without
                // restarting the timer.
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(dialog, 59000L, 1000L);
                    mTimeCount.start();
                }

                String templateId = "STP_143624";
                HttpUtils.getInstance().getVarCode(phone, templateId, "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // The button is disabled only after a successful send.
                            // TimeCount.onFinish enables it again when the countdown ends.
                            dialog.setEnabled(R.id.tv_code, false);
                            // The code field of the result is kept as the key for loginOut, and a
                            // later successful send overwrites it.
                            mKey = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");

                        } else {
                            if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

            } else if (view.getId() == R.id.tv_cancel) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            } else if (view.getId() == R.id.tv_next) {
                //跳转注销确认界面
                String phone = dialog.getEditText(R.id.et_tel);
                String code = dialog.getEditText(R.id.et_code);
                if (Utils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!phone.contains(wxUserHint)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                if (Utils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                // mKey stays empty until some code request has succeeded in this fragment.
                if (Utils.isEmpty(mKey)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                // Opens the final confirmation dialog with the values captured now, then closes
                // this one, so later edits in this dialog have no effect.
                logout3(phone, code, mKey);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Shared by the cancellation chains of wxLogout3 and logout3 and dismissed in onDestroyView.
     * Each step sets it back to null after dismissing it, so the null checks tell whether one is
     * open.
     */
    ProgressDialog progressDialog;

    /**
     * Final confirmation for the open-id path. tv_next sends wxLoginOut; on success it clears
     * local login data and runs postRegister and then postUpdate. Only a successful postUpdate
     * shows the success toast, redraws the screen through onResume and closes the dialog. Every
     * failure, error or unsuccessful reply along the chain dismisses the progress dialog, and
     * unsuccessful cancel or register replies toast the server message when one is present.
     */
    private void wxLogout3() {
        String openId = AppLoginUtils.getOpenId();
        int[] listenedItems = {R.id.tv_next, R.id.tv_cancel};
        CenterDialog dialog = new CenterDialog(getActivity(),
                R.layout.logout_3, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            } else if (view.getId() == R.id.tv_next) {

                HttpHelper.wxLoginOut(openId, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // Replaces any progress dialog still showing from an earlier tap before a
                        // new one is shown.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString(BaseActivity.USER_NAME, "");
                            // Local data is cleared as soon as the server accepts the
                            // cancellation, before postRegister runs. If a later step fails, the
                            // data stays cleared but this dialog stays open.
                            SQLdaoManager.deleteAll();
                            AppLoginUtils.clearData();
                            // postRegister and then postUpdate run in sequence, and each starts
                            // only from the success of the request before it.
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean resultBean) {
                                    if (resultBean != null && resultBean.isIssucc()) {
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean updateBean) {
                                                if (updateBean != null && updateBean.getIssucc()) {
                                                    ToastUtils.showShortToast("账号注销成功！");
                                                    // onResume now draws the logged-out header, because
                                                    // the login info was cleared earlier in the chain.
                                                    onResume();
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        dialog.dismiss();
                                                    }
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int code, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                        if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                            ToastUtils.showShortToast(resultBean.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        });
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Same three-step chain as wxLogout3, except that the first request is loginOut with the
     * phone, the entered code and the key captured by logout2.
     */
    private void logout3(String phone, String code, String key) {
        int[] listenedItems = {R.id.tv_next, R.id.tv_cancel};
        CenterDialog dialog = new CenterDialog(getActivity(),
                R.layout.logout_3, listenedItems, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dialog.dismiss();
            } else if (view.getId() == R.id.tv_next) {

                HttpHelper.loginOut(phone, code, key, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // An accepted cancellation wipes local data exactly as the open-id path
                        // does: login info, user name, the SQL tables and app login data.
                        if (resultBean != null && resultBean.isIssucc()) {
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString(BaseActivity.USER_NAME, "");
                            SQLdaoManager.deleteAll();
                            AppLoginUtils.clearData();
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean resultBean) {
                                    if (resultBean != null && resultBean.isIssucc()) {
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean updateBean) {
                                                // Only at this point is the account reported as
                                                // cancelled and this confirmation dialog closed. An
                                                // unsuccessful update reply only removes the
                                                // progress dialog.
                                                if (updateBean != null && updateBean.getIssucc()) {
                                                    ToastUtils.showShortToast("账号注销成功！");
                                                    onResume();
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        dialog.dismiss();
                                                    }
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int code, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                        if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                            ToastUtils.showShortToast(resultBean.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
        });
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Updates the send-code button in the dialog it was given once per tick. On finish it writes
     * the outer mTimeCount field, which is what lets logout2 start a new countdown.
     */
    class TimeCount extends CountDownTimer {

        private LogoutDialog logoutDialog;

        /**
         * logout2 passes 59000 ms in total with a tick every 1000 ms.
         */
        public TimeCount(LogoutDialog logoutDialog, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.logoutDialog = logoutDialog;
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button again, after a successful code request
            // disabled it.
            logoutDialog.setText(R.id.tv_code, "获取验证码");
            logoutDialog.setEnabled(R.id.tv_code, true);
            // The next send-code tap starts a fresh countdown.
            mTimeCount = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, so 58400 ms left reads 58s.
            logoutDialog.setText(R.id.tv_code, millisUntilFinished / 1000 + "s");
        }
    }
}
