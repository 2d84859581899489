/*
 * Runs app startup. onCreate first checks a saved user-agreement flag: if it is unset, two
 * reusable agreement dialogs take over, and confirming the first initializes the SDK and calls
 * initData, while refusing twice finishes the activity. If the flag is set, onCreate picks
 * initData or getUpdateInfo depending on whether cached update data carries vip info. The
 * jumpToNext override then seeds local user data and publishes cached VIP and update info to
 * Constants. It also stores enabled function codes and resolves an IP region from a cached address
 * or a network lookup, then reaches the main screen either through a banner ad or directly.
 * gotoMainActivity and onDestroy share the mHander field.
 */
package com.fensazo.wsjtds.ui.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.app.BaseApplication;
import com.fensazo.wsjtds.base.Addresss;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.base.BaseSplashActivity;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.AppDataModel;
import com.fensazo.wsjtds.ttadset.TTBannerAdUtil;
import com.fensazo.wsjtds.ui.dialog.AgreementDialog;
import com.fensazo.wsjtds.util.MyHttpUtils;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.fensazo.wsjtds.zt.MainNewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends BaseSplashActivity {
  /**
   * setTheme only affects views inflated after it runs, so it must come before super.onCreate.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme_NoActionBar);
    super.onCreate(savedInstanceState);
    // Tints the status bar only on API levels above 19.
    if (Build.VERSION.SDK_INT > 19) {
      StatusBarCompat.setStatusBarColor(mActivity, getResources().getColor(R.color.splash_title));
    }
    boolean confirmUserAgreement =
        SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false);
    // Until the agreement is confirmed, nothing else starts; the dialog's confirm callback
    // continues startup later.
    if (!confirmUserAgreement) {
      showDialog1();
    } else {
      UpdateBean update = DataSaveUtils.getInstance().getUpdate();
      // A missing update, or an update without vip info, takes the initData path; otherwise
      // getUpdateInfo runs.
      if (update == null || update.getVip() == null) {
        initData();
      } else {
        getUpdateInfo();
      }
    }
  }
  /**
   * Each dialog is created once and reused, so moving back and forth between the two never stacks
   * new dialog instances.
   */
  private AgreementDialog mDialog1;
  private AgreementDialog mDialog2;
  private void showDialog1() {
    if (mDialog1 == null) {
      mDialog1 =
          new AgreementDialog(
              this,
              new AgreementDialog.onDialogClickListener() {
                @Override
                public void onConfirm() {
                  if (getApplication() != null) {
                    BaseApplication.initSDK(getApplication());
                  }
                  initData();
                }

                @Override
                public void onCancel() {
                  showDialog2();
                }
              });
    }
    // Showing a dialog on a finishing activity can fail with a window-token error, so that case is
    // skipped, as is re-showing a dialog that is already visible.
    if (!mDialog1.isShowing() && !isFinishing()) mDialog1.show();
  }

  private void showDialog2() {
    if (mDialog2 == null) {
      mDialog2 =
          new AgreementDialog(
              this,
              new AgreementDialog.onDialogClickListener() {
                @Override
                public void onConfirm() {
                  showDialog1();
                }

                @Override
                public void onCancel() {
                  finish();
                }
              });
    }
    if (!mDialog2.isShowing() && !isFinishing()) {
      mDialog2.show();
      // Relabels the second dialog as a refusal notice: its cancel button finishes the activity
      // and its confirm button goes back to the first dialog.
      mDialog2.setButtonText(
          "关闭应用",
          "查看协议",
          false,
          "非常抱歉，若您不同意本软件的《隐私政策》和《用户协议》，将无法使用我们的软件。");
    }
  }
  private TTBannerAdUtil mAdUtils;
  private FrameLayout mSplashContaint;
  private ImageView iv_ad_dis;
  /**
   * Order matters: initDatabase runs before initBaseDialogSP, which reads the shop-user table, and
   * the Constants fields are set before the main screen opens.
   */
  @Override
  protected void jumpToNext() {
    iv_ad_dis = findViewById(R.id.iv_splash_disad);
    iv_ad_dis.setVisibility(View.GONE);
    mSplashContaint = findViewById(R.id.iv_splash_containt);
    AppDataModel.getInstance().saveUpdate(DataSaveUtils.getInstance().getUpdate());
    /** 初始化数据库 */
    initDatabase();

    initBaseDialogSP();
    Constants.vip = DataSaveUtils.getInstance().getVip();
    Constants.updateBean = DataSaveUtils.getInstance().getUpdate();
    if (DataSaveUtils.getInstance().getVip() != null) {
      // When there is no VIP record at all, isout defaults to true.
      Constants.isout = DataSaveUtils.getInstance().getVip().isIsout();
    } else {
      Constants.isout = true;
    }

    List<Swt> swt = DataSaveUtils.getInstance().getSwt();
    // Builds an "&"-joined list of enabled codes with the "S02" prefix removed; for example, codes
    // S02A (val1 1) and S02B (val1 0) give "A&". A null or empty switch list skips this block,
    // including the IP lookup below.
    if (swt!=null&&swt.size()!=0){
      StringBuilder stringBuilder = new StringBuilder();
      for (Swt swt1:swt
      ) {
        if (swt1.getVal1()==1){
          stringBuilder.append(swt1.getCode().replace("S02","")+"&");
        }
      }
      SPUtil.put(mContext,"fun_vip_name",stringBuilder.toString());

      //用SP获取存储数据
      String  ip_address = SpUtils.getInstance().getString("ip_address",null);
      //使用SP
      if (!TextUtils.isEmpty(ip_address)) {
          // A cached address JSON is reused, so the network lookup runs only when nothing is
          // cached yet.
          Addresss addresss = MyHttpUtils.getInstance().fromJson(ip_address, Addresss.class);
          showHaveAddressView(addresss);
      } else {
        //sp中没数据，请求网络，结果判断
        String ip = DataSaveUtils.getInstance().getUpdate().getIp();
        // Without an IP in the update data, no lookup happens and
        // BaseActivity.showWebPageByIpAddesss keeps its current value.
        if (!TextUtils.isEmpty(ip)) {
          getAddress(DataSaveUtils.getInstance().getIp());
        }
      }
    }


    /** 判断是否需要跳转到广告页面 */
    if (TTBannerAdUtil.adSwt()) {
      mAdUtils = new TTBannerAdUtil(this);
      mAdUtils.setOnJumpToNext(() -> gotoMainActivity());
      mAdUtils.loadExpressAd();
    } else {
      gotoMainActivity();
    }
  }

  /**
   * Each of the three steps seeds its table when it is empty and otherwise refreshes the existing
   * rows.
   */
  private void initDatabase() {
    initWxUserData();
    initZfbUserData();
    initBankCardData();
  }

  private void initBankCardData() {
    boolean hasBankDatas = UserDataUtils.hasBankDatas();
    if (!hasBankDatas) {
      UserDataUtils.setBankCards(this);
    } else {
      UserDataUtils.updateBankData();
    }
  }

  private void initZfbUserData() {
    boolean hasZfbUsers = UserDataUtils.hasZfbUsers();
    if (!hasZfbUsers) {
      UserDataUtils.setZfbUsers(this);
    } else {
      UserDataUtils.updateZfbUserIcon();
    }
  }

  private void initWxUserData() {
    boolean hasWxUsers = UserDataUtils.hasWxUsers();
    if (!hasWxUsers) {
      UserDataUtils.setWxUsers(this);
    } else {
      UserDataUtils.updateWxUserIcon();
    }
  }

  /**
   * A true flag means the copy has already been done. It is set only when at least two shop users
   * exist, so with zero or one user the copy is retried on every launch.
   */
  private void initBaseDialogSP() {
    /** 将数据库中的前两个用户写入sp */
    boolean needInitSP =
        (boolean) SPUtil.get(mContext, "is_init_dialog_sp_new", false);
    if (!needInitSP) {
      List<ShopUserBean> shopUserBeans = SQLdaoManager.queryAllShopUser();
      if (shopUserBeans.size() > 1) {
        SPUtil.put(mContext, "person_1_id", shopUserBeans.get(0).get_id());
        SPUtil.put(mContext, "person_1_n", shopUserBeans.get(0).getName());
        SPUtil.put(mContext, "person_1_i", shopUserBeans.get(0).getImage());
        SPUtil.put(mContext, "person_2_id", shopUserBeans.get(1).get_id());
        SPUtil.put(mContext, "person_2_n", shopUserBeans.get(1).getName());
        SPUtil.put(mContext, "person_2_i", shopUserBeans.get(1).getImage());
        SPUtil.put(mContext, "person_chat_b", "");
        // The group entry reuses the first user's id, and the chat entry is reset to empty.
        SPUtil.put(mContext, "person_group", shopUserBeans.get(0).get_id());
        SPUtil.put(mContext, "is_init_dialog_sp_new", true);
      }
    }
  }

  /**
   * Guards gotoMainActivity so the delayed start is posted at most once per activity.
   */
  private boolean mGoingToMain;

  /**
   * Waits 1500 ms, then finishes the activity so Back does not return to the splash. The ad util
   * can call this twice (its timer and the ad's dismissal), so only the first call counts.
   */
  private void gotoMainActivity() {
    if (mGoingToMain) {
      return;
    }
    mGoingToMain = true;
    mHander.postDelayed(
        () -> {
          startActivity(new Intent(this, MainNewActivity.class));
          finish();
        },
        1500);
  }
  /**
   * Looks up the IP's location through the jisuapi IP service. On success the result is cached
   * under "ip_address" for later launches and applied at once; errors and failures are ignored,
   * which leaves the region flag unchanged.
   */
  public void getAddress(String ip) {
    Map<String, String> params = new HashMap<>();
    params.put("appkey", "YOUR_JISUAPI_APPKEY");
    params.put("ip", ip);
    MyHttpUtils.getInstance()
        .post("https://api.jisuapi.com/ip/location", params, new BaseCallback<Addresss>() {
          @Override
          public void onSuccess(Response response, Addresss addresss) {
            //存储json给sp里
            String addressJson = MyHttpUtils.getInstance().toJson(addresss);
            SpUtils.getInstance().putString("ip_address", addressJson);
            showHaveAddressView(addresss);
          }

          @Override
          public void onError(Response response, int code, Exception e) {

          }

          @Override
          public void onFailure(Request request, Exception e) {

          }

          @Override
          public void onRequestBefore() {

          }
        });
  }

  /**
   * Stores the result in a static field on BaseActivity so other screens can read it. The check
   * receives both the address and the region from the cached update data.
   */
  private void showHaveAddressView(Addresss addresss) {
    BaseActivity.showWebPageByIpAddesss =
        CommonUtils.isShowWebPageByIpAddesss(
            addresss, DataSaveUtils.getInstance().getUpdate().getRegion(),SplashActivity.this);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Leaving during the delay in gotoMainActivity does not open the main screen.
    mHander.removeCallbacksAndMessages(null);
    if (mAdUtils != null) {
      /** 释放横幅广告资源 */
      mAdUtils.destroy();
    }
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_splash;
  }
  /**
   * Created while the activity is constructed on the main thread, so the delayed start runs on the
   * main looper.
   */
  private Handler mHander = new Handler();
}
