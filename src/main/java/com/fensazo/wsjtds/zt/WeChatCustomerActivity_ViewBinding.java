/*
 * Binds WeChatCustomerActivity's four view fields by id and routes clicks on the close and copy
 * views to its onViewClicked. Both click views are also kept here, so unbind can detach their
 * listeners after clearing the fields.
 */
package com.fensazo.wsjtds.zt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;

public class WeChatCustomerActivity_ViewBinding implements Unbinder {
  private WeChatCustomerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivDisView;

  private View tvWxkfFzView;

  public WeChatCustomerActivity_ViewBinding(WeChatCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeChatCustomerActivity_ViewBinding(final WeChatCustomerActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, since a missing id breaks both.
    view = Utils.findRequiredView(source, R.id.iv_dis, "field 'ivDis' and method 'onViewClicked'");
    target.ivDis = Utils.castView(view, R.id.iv_dis, "field 'ivDis'", ImageView.class);
    ivDisView = view;
    // A debouncing listener drops a second click that arrives before the first has finished, so
    // one double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views only receive fields and get no click handling.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvWxkf = Utils.findRequiredViewAsType(source, R.id.tv_wxkf, "field 'tvWxkf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wxkf_fz, "field 'tvWxkfFz' and method 'onViewClicked'");
    target.tvWxkfFz = Utils.castView(view, R.id.tv_wxkf_fz, "field 'tvWxkfFz'", TextView.class);
    tvWxkfFzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WeChatCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.ivDis = null;
    target.ivQrcode = null;
    target.tvWxkf = null;
    target.tvWxkfFz = null;

    // Removing the listeners stops the views from still holding anonymous listeners that point
    // back at the activity.
    ivDisView.setOnClickListener(null);
    ivDisView = null;
    tvWxkfFzView.setOnClickListener(null);
    tvWxkfFzView = null;
  }
}
