/*
 * Binds the three MainNewActivity fields to views found by id and clears them again on unbind.
 * Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.fensazo.wsjtds.zt;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainNewActivity_ViewBinding implements Unbinder {
  private MainNewActivity target;

  public MainNewActivity_ViewBinding(MainNewActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    target.mTopRootV = Utils.findRequiredView(source, R.id.top_root_v, "field 'mTopRootV'");
    target.mnViewPager = Utils.findRequiredViewAsType(source, R.id.mn_view_pager, "field 'mnViewPager'", ViewPager.class);
    target.mnMagicIndicator1 = Utils.findRequiredViewAsType(source, R.id.mn_magic_indicator1, "field 'mnMagicIndicator1'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    MainNewActivity target = this.target;
    // Clearing target below makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRootV = null;
    target.mnViewPager = null;
    target.mnMagicIndicator1 = null;
  }
}
