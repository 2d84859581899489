package com.fensazo.wsjtds.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for ToolsFragment: the banner, the status-bar spacer and the tool rows, whose
 * clicks all go to onClick.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.ll_lj, R.id.ll_jj, R.id.ll_hb, R.id.ll_tpcj, R.id.ll_gif,
      R.id.ll_df, R.id.ll_tz, R.id.ll_zm, R.id.ll_wycjt, R.id.ll_bs, R.id.ll_pjtp, R.id.ll_ctpj,
      R.id.page_ewm, R.id.fot_calculator, R.id.fot_case_conversion};

  private ToolsFragment target;

  private View[] clickViews = new View[CLICK_IDS.length];

  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mTopV = Utils.findRequiredView(source, R.id.top_v, "field 'mTopV'");
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ToolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mTopV = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
