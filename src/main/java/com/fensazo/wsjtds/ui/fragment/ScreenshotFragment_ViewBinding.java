/*
 * Connects ScreenshotFragment to its layout. The constructor finds each required view by id,
 * stores it in the fragment's fields and sends clicks on edit_iv to the fragment's onViewClicked.
 * unbind clears every field and that listener. Only edit_iv gets a listener; the other views,
 * including the cygn_tip view, are only stored.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;

public class ScreenshotFragment_ViewBinding implements Unbinder {
  private ScreenshotFragment target;

  private View editIvView;

  public ScreenshotFragment_ViewBinding(final ScreenshotFragment target, View source) {
    this.target = target;

    View view;
    target.fsMostOftenScreenshots = Utils.findRequiredViewAsType(source, R.id.fs_most_often_screenshots, "field 'fsMostOftenScreenshots'", LinearLayout.class);
    target.fsMostOftenScreenshotsRecycler = Utils.findRequiredViewAsType(source, R.id.fs_most_often_screenshots_recycler, "field 'fsMostOftenScreenshotsRecycler'", RecyclerView.class);
    target.fsWxScreenshot = Utils.findRequiredViewAsType(source, R.id.fs_wx_screenshot, "field 'fsWxScreenshot'", RecyclerView.class);
    target.fsQqScreenshot = Utils.findRequiredViewAsType(source, R.id.fs_qq_screenshot, "field 'fsQqScreenshot'", RecyclerView.class);
    target.fsZfbScreenshot = Utils.findRequiredViewAsType(source, R.id.fs_zfb_screenshot, "field 'fsZfbScreenshot'", RecyclerView.class);
    target.fsNestedScrollview = Utils.findRequiredViewAsType(source, R.id.fs_nested_scrollview, "field 'fsNestedScrollview'", BounceNestedScrollView.class);
    // mCYGNTipV and mEditV are stored as plain View with no cast, so a view of any type at those
    // ids is accepted.
    target.mCYGNTipV = Utils.findRequiredView(source, R.id.cygn_tip, "field 'mCYGNTipV'");
    // The description names both the field and the method, so an error for a missing edit_iv
    // reports both uses of it.
    view = Utils.findRequiredView(source, R.id.edit_iv, "field 'mEditV' and method 'onViewClicked'");
    target.mEditV = view;
    editIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenshotFragment target = this.target;
    // The first unbind sets target to null, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fsMostOftenScreenshots = null;
    target.fsMostOftenScreenshotsRecycler = null;
    target.fsWxScreenshot = null;
    target.fsQqScreenshot = null;
    target.fsZfbScreenshot = null;
    target.fsNestedScrollview = null;
    target.mCYGNTipV = null;
    target.mEditV = null;
    target.mAvatarIv = null;

    // Clearing the listener breaks the path from edit_iv back to the fragment through the
    // anonymous listener.
    editIvView.setOnClickListener(null);
    editIvView = null;
  }
}
