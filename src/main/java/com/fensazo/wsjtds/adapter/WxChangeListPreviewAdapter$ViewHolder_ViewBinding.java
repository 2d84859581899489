/*
 * Binds the four TextViews of a change-list row holder from the row's view into the holder's
 * fields, and clears those fields again in unbind.
 */
package com.fensazo.wsjtds.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;

/**
 * ButterKnife binding for the change-list row holder. ButterKnife looks it up by the holder's
 * binary name plus "_ViewBinding", hence the '$' in the class name.
 */
public class WxChangeListPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxChangeListPreviewAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from the row layout or is not a TextView, and
   * the quoted string names the field in that error.
   */
  public WxChangeListPreviewAdapter$ViewHolder_ViewBinding(WxChangeListPreviewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemWxmianText1 = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmian_text1, "field 'tvItemWxmianText1'", TextView.class);
    target.tvItemWxmainText2 = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmain_text2, "field 'tvItemWxmainText2'", TextView.class);
    target.tvPaycharge = Utils.findRequiredViewAsType(source, R.id.tv_paycharge, "field 'tvPaycharge'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    WxChangeListPreviewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws rather than silently
    // running again.
    this.target = null;

    // The fields are nulled so the holder no longer keeps references to the row's views.
    target.tvItemWxmianText1 = null;
    target.tvItemWxmainText2 = null;
    target.tvPaycharge = null;
    target.tvBalance = null;
  }
}
