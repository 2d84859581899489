/*
 * Runs the member centre screen. Cached goods are listed horizontally in reverse order, and gid
 * tracks the selected item, which is paid for through the inherited pay or wxPay after a login
 * check. The WeChat button is shown only when a WeChat id is configured and the item's payway
 * contains "1". onResume refreshes the user name, avatar and VIP expiry text. The static
 * isNeedLogin overloads decide whether paying requires login; the Activity variant also shows a
 * toast and opens the login screen.
 */
package com.fensazo.wsjtds.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.app.BaseApplication;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.ui.adapter.MemberCentreAdapter;
import com.fensazo.wsjtds.utils.AppLoginUtils;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.fensazo.wsjtds.utils.VIVOUtils;
import com.fensazo.wsjtds.zt.CodeLoginActivity;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VipActivity extends BaseActivity {

  @BindView(R.id.user_image_url)
  RoundedImageView userImageUrl;
  @BindView(R.id.tv_userName)
  TextView tvUserName;
  @BindView(R.id.tv_wd_if_vip)
  TextView tvWdIfVip;
  @BindView(R.id.vip_rv)
  RecyclerView vipRv;
  @BindView(R.id.vip_wx_kaitong)
  LinearLayout vipWxKaitong;
  @BindView(R.id.vip_bt_kaitong)
  LinearLayout vipBtKaitong;
  private MemberCentreAdapter memberCentreAdapter;
  /**
   * num is never changed in this class, so both pay-button switches always take their default
   * branch.
   */
  private int num = 2;
  /**
   * Id of the goods item to pay for: the first item in the reversed list at start, then whichever
   * item was tapped last.
   */
  private int gid;
  private List<Gds> datas = new ArrayList<>();

  @Override
  protected int getLayoutID() {
    return R.layout.activity_vip;
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    initStatuBar(R.color.themeColor);
    setTitle("会员中心");
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    vipRv.setLayoutManager(layoutManager);
    memberCentreAdapter = new MemberCentreAdapter(R.layout.membe_information_item, datas, vipRv);
    vipRv.setAdapter(memberCentreAdapter);
    // A tap checks login, stores the item's gid and starts pay immediately, then shows or hides
    // the WeChat button for that item; any exception along the way shows a payment-failure toast.
    MemberCentreAdapter.setOnNewClick(
        item -> {
          try {
            if (isNeedLogin(VipActivity.this)) {
              return;
            }
            gid = item.getGid();
            pay(gid);
            if (showWx(item)) {
              vipWxKaitong.setVisibility(View.VISIBLE);
            } else {
              vipWxKaitong.setVisibility(View.GONE);
            }
          } catch (Exception e) {
            Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_LONG).show();
          }
        });
    if (DataSaveUtils.getInstance().getUpdate() != null) {
      List<Gds> allGds = new ArrayList<>();
      // Copying into a new list means the reverse below leaves the cached list's order untouched;
      // for example, cached [A, B, C] displays as [C, B, A] with C's gid preselected.
      allGds.addAll(DataSaveUtils.getInstance().getAllGds());
      if (allGds.size() > 0) {
        Collections.reverse(allGds);
        datas = allGds;
        gid = allGds.get(0).getGid();
        if (showWx(datas.get(0))) {
          vipWxKaitong.setVisibility(View.VISIBLE);
        } else {
          vipWxKaitong.setVisibility(View.GONE);
        }
        memberCentreAdapter.setNewData(datas);
      }
    }
  }

  @Override
  protected void initData() {

    vipWxKaitong.setOnClickListener(
        v -> {
          if (isNeedLogin(this)) {
            return;
          }
          switch (num) {
            case 0:
              wxPay(gid);
              break;
            case 1:
              wxPay(gid);
              break;
            default:
              wxPay(gid);
              break;
          }
        });

    vipBtKaitong.setOnClickListener(
        v -> {
          if (isNeedLogin(this)) {
            return;
          }
          switch (num) {
            case 0:
              pay(gid);
              break;
            case 1:
              pay(gid);
              break;
            default:
              pay(gid);
              break;
          }
        });
  }

  /**
   * Matches any payway string containing the character '1', for example "1,2" or "12", but not
   * "2".
   */
  private boolean showWx(Gds item) {
    return !TextUtils.isEmpty(DataSaveUtils.getInstance().getWxId())
        && item != null
        && item.getPayway() != null
        && item.getPayway().contains("1");
  }

  /**
   * Returns false for a null activity. On the VIVO channel, login is required when that channel
   * demands it for payment and no user id is stored. On other channels, login is required when a
   * switch with the given code has val1 1 and no user id is stored; in both cases a toast is shown
   * and the login screen opened.
   */
  public static boolean isNeedLogin(Activity activity) {
    if (activity == null) {
      return false;
    } else if (VIVOUtils.isVIVOChannel(activity)) {
      if (VIVOUtils.isPayNeedLogin() && TextUtils.isEmpty(Utils.getUserId())) {
        ToastUtils.showShortToast("请先登录");
        activity.startActivity(new Intent(activity, CodeLoginActivity.class));
        return true;
      }
    } else {
      List<Swt> swts = DataSaveUtils.getInstance().getSwt();
      if (swts != null && !swts.equals("")) {
        for (Swt swt : swts) {
          if (swt.getCode().equals("S0370664") && swt.getVal1() == 1) {
            if (TextUtils.isEmpty(Utils.getUserId())) {
              ToastUtils.showShortToast("请先登录");
              activity.startActivity(new Intent(activity, CodeLoginActivity.class));
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Makes the same decision as the Activity overload but without a toast or navigation, and checks
   * the channel against the application instance.
   */
  public static boolean isNeedLogin() {
    if (VIVOUtils.isVIVOChannel(BaseApplication.getInstance())) {
      if (VIVOUtils.isPayNeedLogin() && TextUtils.isEmpty(Utils.getUserId())) {
        return true;
      }
    } else {
      List<Swt> swts = DataSaveUtils.getInstance().getSwt();
      if (swts != null && !swts.equals("")) {
        for (Swt swt : swts) {
          if (swt.getCode().equals("S0370664") && swt.getVal1() == 1) {
            if (TextUtils.isEmpty(Utils.getUserId())) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The display name prefers the nickname, then a masked phone number, then plain "logged in"
    // text.
    if (Utils.isNotEmpty(Utils.getUserId())
        ) {
      String sp_phoneNumber = SpUtils.getInstance().getString("phone_number");
      String nikeName = AppLoginUtils.getNikeName();
      if (!TextUtils.isEmpty(nikeName)) {
        tvUserName.setText("已登录(" + nikeName + ")");
      } else if (!TextUtils.isEmpty(sp_phoneNumber)) {
        try {
          // Masks the middle digits, so 13812345678 becomes 138****5678; a number shorter than 11
          // characters makes substring throw, and the catch shows it unmasked.
          tvUserName.setText(
              "已登录("
                  + sp_phoneNumber.substring(0, 3)
                  + "****"
                  + sp_phoneNumber.substring(7, 11)
                  + ")");
        } catch (Exception e) {
          tvUserName.setText("已登录(" + sp_phoneNumber + ")");
        }
      } else {

        tvUserName.setText("已登录");
      }
      // The avatar is first reset to the default image so a missing stored icon never leaves an
      // old picture showing.
      userImageUrl.setImageResource(R.mipmap.ic_vip_unlogin);
      String sp_user_icon = SpUtils.getInstance().getString("user_icon");
      if (!TextUtils.isEmpty(sp_user_icon)) {
        CommonUtils.loadCircleImage(this, userImageUrl, sp_user_icon);
      }
    } else {
      tvUserName.setText("点击头像登录");
      userImageUrl.setImageResource(R.mipmap.ic_vip_unlogin);
    }
    // With "is_block" set, the VIP status line is hidden completely.
    if (SpUtils.getInstance().getBoolean("is_block", false)) {
      tvWdIfVip.setVisibility(View.GONE);
    } else {
      if (DataSaveUtils.getInstance().isVip()) {
        try {
          String time = DataSaveUtils.getInstance().getVip().getTime();
          // Keeps only the first ten characters of longer times, which drops anything after the
          // date part.
          if (time.length() >= 10) time = time.substring(0, 10);

          tvWdIfVip.setText("到期时间:" + time);
        } catch (Exception e) {
          // Only a missing expiry time throws above; no date is shown then.
          String time = DataSaveUtils.getInstance().getVip().getTime();
          if (time == null) time = "";
          else if (time.length() >= 10) time = time.substring(0, 10);
          tvWdIfVip.setText("到期时间:" + time);
        }
      } else {
        tvWdIfVip.setText("未开通会员");
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The adapter's listener is static; this activity's one must not outlive it.
    MemberCentreAdapter.setOnNewClick(null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 109 is the request code the avatar tap gives MatisseUtils.getPhoto. The first pick is stored
    // under "user_icon", as SetUpFragment does, and onResume draws it.
    if (resultCode == RESULT_OK && data != null && requestCode == 109) {
      List<Uri> uris = Matisse.obtainResult(data);
      if (uris.size() > 0) {
        SpUtils.getInstance().putString("user_icon", uris.get(0).toString());
      }
    }
  }

  /**
   * Of the four bound views, only the avatar is handled. A logged-in user gets a one-image picker
   * whose result comes back in onActivityResult; otherwise the login screen opens.
   */
  @OnClick({
    R.id.tv_userName,
    R.id.user_image_url,
    R.id.tv_wd_if_vip,
    R.id.vip_rv
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.user_image_url:
        if (Utils.isNotEmpty(Utils.getUserId())) {
          /** 头像编辑 */
          MatisseUtils.getPhoto(this, 1, 108, 109);
        } else {
          startActivity(new Intent(this, CodeLoginActivity.class));
        }
        break;
    }
  }
}
