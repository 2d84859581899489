/*
 * Binds AgreementDialog's three TextViews from a root view and sends clicks on both buttons to its
 * onClick; unbind clears the fields and the listeners.
 */
package com.fensazo.wsjtds.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View disagreeView;
  private View agreeView;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // Searches from the dialog window's decor view, so the window content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    target.mHintText = Utils.findRequiredViewAsType(source, R.id.sa_content, "field 'mHintText'", TextView.class);
    View view;
    // findRequiredView fails with this description when the id is not in the layout, and castView
    // does the same when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.sa_disagree, "field 'mCancelText' and method 'onClick'");
    target.mCancelText = Utils.castView(view, R.id.sa_disagree, "field 'mCancelText'", TextView.class);
    disagreeView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that come in quick succession, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_agree, "field 'mAgreeText' and method 'onClick'");
    target.mAgreeText = Utils.castView(view, R.id.sa_agree, "field 'mAgreeText'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialog target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.mCancelText = null;
    target.mAgreeText = null;

    // Listeners are removed so that the button views no longer point back to the dialog.
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
