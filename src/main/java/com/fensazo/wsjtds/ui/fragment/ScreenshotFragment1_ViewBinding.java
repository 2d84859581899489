/*
 * Connects ScreenshotFragment1 to its inflated layout. The constructor looks up each view by id,
 * casts it and stores it in the fragment's fields, and it routes clicks on
 * fs_most_often_screenshots to onViewClicked. unbind reverses this by clearing the fields and the
 * listener, and it can run only once per binding.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;
import com.youth.banner.Banner;

public class ScreenshotFragment1_ViewBinding implements Unbinder {
  private ScreenshotFragment1 target;

  /**
   * Kept separately so that unbind can still remove the click listener after the target's field
   * has been cleared.
   */
  private View fsMostOftenScreenshotsView;

  public ScreenshotFragment1_ViewBinding(final ScreenshotFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type, so a layout mismatch surfaces at bind time instead of as a null later.
    target.fsTitle = Utils.findRequiredViewAsType(source, R.id.fs_title, "field 'fsTitle'", RelativeLayout.class);
    target.fsBanner = Utils.findRequiredViewAsType(source, R.id.fs_banner, "field 'fsBanner'", Banner.class);
    target.fsCard = Utils.findRequiredViewAsType(source, R.id.fs_card, "field 'fsCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.fs_most_often_screenshots, "field 'fsMostOftenScreenshots' and method 'onViewClicked'");
    target.fsMostOftenScreenshots = Utils.castView(view, R.id.fs_most_often_screenshots, "field 'fsMostOftenScreenshots'", LinearLayout.class);
    fsMostOftenScreenshotsView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.fsMostOftenScreenshotsRecycler = Utils.findRequiredViewAsType(source, R.id.fs_most_often_screenshots_recycler, "field 'fsMostOftenScreenshotsRecycler'", RecyclerView.class);
    target.fsWxScreenshot = Utils.findRequiredViewAsType(source, R.id.fs_wx_screenshot, "field 'fsWxScreenshot'", RecyclerView.class);
    target.fsQqScreenshot = Utils.findRequiredViewAsType(source, R.id.fs_qq_screenshot, "field 'fsQqScreenshot'", RecyclerView.class);
    target.fsZfbScreenshot = Utils.findRequiredViewAsType(source, R.id.fs_zfb_screenshot, "field 'fsZfbScreenshot'", RecyclerView.class);
    target.fsNestedScrollview = Utils.findRequiredViewAsType(source, R.id.fs_nested_scrollview, "field 'fsNestedScrollview'", BounceNestedScrollView.class);
    target.denglu = Utils.findRequiredViewAsType(source, R.id.denglu, "field 'denglu'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenshotFragment1 target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fsTitle = null;
    target.fsBanner = null;
    target.fsCard = null;
    target.fsMostOftenScreenshots = null;
    target.fsMostOftenScreenshotsRecycler = null;
    target.fsWxScreenshot = null;
    target.fsQqScreenshot = null;
    target.fsZfbScreenshot = null;
    target.fsNestedScrollview = null;
    target.denglu = null;

    // Removing the listener drops the anonymous class that holds the fragment, so this view no
    // longer keeps the fragment reachable.
    fsMostOftenScreenshotsView.setOnClickListener(null);
    fsMostOftenScreenshotsView = null;
  }
}
