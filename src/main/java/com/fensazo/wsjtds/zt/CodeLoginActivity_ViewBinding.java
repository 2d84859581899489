/*
 * Finds CodeLoginActivity's views by id when it is bound and sets those fields back to null on
 * unbind, so the activity keeps no views after unbinding.
 */
package com.fensazo.wsjtds.zt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;

/**
 * Binds CodeLoginActivity's seven fields. It binds no clicks: the activity sets its own listeners.
 */
public class CodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is how unbind tells a second call apart.
   */
  private CodeLoginActivity target;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // An activity is bound against its window's decor view, so the ids are looked up in its whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not under source; the description string names the
    // field in that error.
    target.dongtaima2 = Utils.findRequiredViewAsType(source, R.id.dongtaima2, "field 'dongtaima2'", TextView.class);
    // The next five fields take a plain View with no cast, so the layout may use any widget for
    // them; dongtaima2 and mUserNameTv must be TextViews or binding throws.
    target.agreement_llv = Utils.findRequiredView(source, R.id.agreement_llv, "field 'agreement_llv'");
    target.mPhoneLoginLLV = Utils.findRequiredView(source, R.id.phone_login_ll, "field 'mPhoneLoginLLV'");
    target.mPhoneSwitchV = Utils.findRequiredView(source, R.id.phone_login_switch_tv, "field 'mPhoneSwitchV'");
    target.mWXLoginLLV = Utils.findRequiredView(source, R.id.wx_login_llv, "field 'mWXLoginLLV'");
    target.mWXSwitchV = Utils.findRequiredView(source, R.id.wx_login_switch_tv, "field 'mWXSwitchV'");
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.dongtaima2 = null;
    target.agreement_llv = null;
    target.mPhoneLoginLLV = null;
    target.mPhoneSwitchV = null;
    target.mWXLoginLLV = null;
    target.mWXSwitchV = null;
    target.mUserNameTv = null;
  }
}
