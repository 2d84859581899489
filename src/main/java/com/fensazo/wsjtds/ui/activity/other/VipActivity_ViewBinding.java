/*
 * Binds the VipActivity views. It finds each required view under a source view, casts it and
 * assigns it to the activity's field. The four views named in onClick get a debouncing listener
 * that forwards to target.onClick. unbind clears those fields and listeners, and a second call to
 * unbind throws.
 */
package com.fensazo.wsjtds.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.fensazo.wsjtds.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View userImageUrlClick;
  private View tvUserNameClick;
  private View tvWdIfVipClick;
  private View vipRvClick;

  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view =
        Utils.findRequiredView(source, R.id.user_image_url, "field 'userImageUrl' and method 'onClick'");
    target.userImageUrl = Utils.castView(view, R.id.user_image_url, "field 'userImageUrl'", RoundedImageView.class);
    userImageUrlClick = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userName, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    tvUserNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wd_if_vip, "field 'tvWdIfVip' and method 'onClick'");
    target.tvWdIfVip = Utils.castView(view, R.id.tv_wd_if_vip, "field 'tvWdIfVip'", TextView.class);
    tvWdIfVipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_rv, "field 'vipRv' and method 'onClick'");
    target.vipRv = Utils.castView(view, R.id.vip_rv, "field 'vipRv'", RecyclerView.class);
    vipRvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two pay buttons get no listener here; VipActivity sets their click handling itself in
    // initData.
    target.vipWxKaitong = Utils.findRequiredViewAsType(source, R.id.vip_wx_kaitong, "field 'vipWxKaitong'", LinearLayout.class);
    target.vipBtKaitong = Utils.findRequiredViewAsType(source, R.id.vip_bt_kaitong, "field 'vipBtKaitong'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // target is nulled as soon as it is read, so a repeated unbind fails here instead of touching
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageUrl = null;
    target.tvUserName = null;
    target.tvWdIfVip = null;
    target.vipRv = null;
    target.vipWxKaitong = null;
    target.vipBtKaitong = null;

    // Removing the listeners drops the references they hold to the activity, so the views no
    // longer keep it reachable.
    userImageUrlClick.setOnClickListener(null);
    userImageUrlClick = null;
    tvUserNameClick.setOnClickListener(null);
    tvUserNameClick = null;
    tvWdIfVipClick.setOnClickListener(null);
    tvWdIfVipClick = null;
    vipRvClick.setOnClickListener(null);
    vipRvClick = null;
  }
}
