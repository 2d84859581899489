/*
 * Generated view binding that connects SetUpFragment's view fields to an inflated layout and sends
 * the clicks of its tappable rows to one handler. The constructor looks up each required id in
 * source, casts it to the field's type and stores it on the fragment. For every clickable view it
 * also keeps a private reference and installs a debouncing listener that calls
 * target.onViewClicked. unbind reverses this exactly once: it clears the fragment's fields,
 * detaches every listener, and throws if called again.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;

/**
 * Holds the fragment until unbind, and holds each clickable view until unbind, so the listeners
 * set here can be removed later.
 */
public class SetUpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect that bindings
   * were already cleared.
   */
  private SetUpFragment target;

  /**
   * These nineteen references exist only so unbind can detach listeners, including ll_logout and
   * vip_enter_v, which have no field on the fragment.
   */
  private View fmMemberCentreView;
  private View fmCheckUpdatesView;
  private View fmFeedbackView;
  private View fmPrivacyPolicyView;
  private View fmUserAgreementView;
  private View fmAboutUsView;
  private View fmUsingHelpView;
  private View fmDisclaimerView;
  private View lxkfView;
  private View fmFenxiangUsView;
  private View fmMeJhmView;
  private View fmShuruJhmView;
  private View fsuTopView;
  private View fmGmJhmView;
  private View vipInfoTvView;
  private View avatarIvView;
  private View signOutView;
  private View llLogoutView;
  private View vipEnterView;

  public SetUpFragment_ViewBinding(final SetUpFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text is used only to build that error message.
    target.fsuTitle = Utils.findRequiredViewAsType(source, R.id.fsu_title, "field 'fsuTitle'", RelativeLayout.class);
    target.fusMemberStatusType = Utils.findRequiredViewAsType(source, R.id.fus_member_status_type, "field 'fusMemberStatusType'", TextView.class);
    // The description names both the field and the click method, so a missing fm_member_centre is
    // reported against both of them.
    view = Utils.findRequiredView(source, R.id.fm_member_centre, "field 'fmMemberCentre' and method 'onViewClicked'");
    target.fmMemberCentre = Utils.castView(view, R.id.fm_member_centre, "field 'fmMemberCentre'", LinearLayout.class);
    fmMemberCentreView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // fast double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same method, so the fragment must
        // tell the rows apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_check_updates, "field 'fmCheckUpdates' and method 'onViewClicked'");
    target.fmCheckUpdates = Utils.castView(view, R.id.fm_check_updates, "field 'fmCheckUpdates'", LinearLayout.class);
    fmCheckUpdatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_feedback, "field 'fmFeedback' and method 'onViewClicked'");
    target.fmFeedback = Utils.castView(view, R.id.fm_feedback, "field 'fmFeedback'", LinearLayout.class);
    fmFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_privacy_policy, "field 'fmPrivacyPolicy' and method 'onViewClicked'");
    target.fmPrivacyPolicy = Utils.castView(view, R.id.fm_privacy_policy, "field 'fmPrivacyPolicy'", LinearLayout.class);
    fmPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_user_agreement, "field 'fmUserAgreement' and method 'onViewClicked'");
    target.fmUserAgreement = Utils.castView(view, R.id.fm_user_agreement, "field 'fmUserAgreement'", LinearLayout.class);
    fmUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_about_us, "field 'fmAboutUs' and method 'onViewClicked'");
    target.fmAboutUs = Utils.castView(view, R.id.fm_about_us, "field 'fmAboutUs'", LinearLayout.class);
    fmAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view is bound for its field only and gets no click listener.
    target.fsNestedScrollview = Utils.findRequiredViewAsType(source, R.id.fs_nested_scrollview, "field 'fsNestedScrollview'", BounceNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.fm_using_help, "field 'fmUsingHelp' and method 'onViewClicked'");
    target.fmUsingHelp = Utils.castView(view, R.id.fm_using_help, "field 'fmUsingHelp'", LinearLayout.class);
    fmUsingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_disclaimer, "field 'fmDisclaimer' and method 'onViewClicked'");
    target.fmDisclaimer = Utils.castView(view, R.id.fm_disclaimer, "field 'fmDisclaimer'", LinearLayout.class);
    fmDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lxkf is stored as a plain View with no cast, so any view type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.lxkf, "field 'lxkf' and method 'onViewClicked'");
    target.lxkf = view;
    lxkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the next two use underscore field names, but they are bound exactly like the
    // other rows.
    view = Utils.findRequiredView(source, R.id.fm_fenxiang_us, "field 'fm_fenxiang_us' and method 'onViewClicked'");
    target.fm_fenxiang_us = Utils.castView(view, R.id.fm_fenxiang_us, "field 'fm_fenxiang_us'", LinearLayout.class);
    fmFenxiangUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.album_name = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'album_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fm_me_jhm, "field 'fm_me_jhm' and method 'onViewClicked'");
    target.fm_me_jhm = Utils.castView(view, R.id.fm_me_jhm, "field 'fm_me_jhm'", LinearLayout.class);
    fmMeJhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_shuru_jhm, "field 'fm_shuru_jhm' and method 'onViewClicked'");
    target.fm_shuru_jhm = Utils.castView(view, R.id.fm_shuru_jhm, "field 'fm_shuru_jhm'", LinearLayout.class);
    fmShuruJhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fsu_top, "field 'fsuTop' and method 'onViewClicked'");
    target.fsuTop = Utils.castView(view, R.id.fsu_top, "field 'fsuTop'", LinearLayout.class);
    fsuTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_gm_jhm, "field 'fmGmJhm' and method 'onViewClicked'");
    target.fmGmJhm = Utils.castView(view, R.id.fm_gm_jhm, "field 'fmGmJhm'", LinearLayout.class);
    fmGmJhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIP text view is both a field the fragment can update and a click target.
    view = Utils.findRequiredView(source, R.id.vip_info_tv, "field 'mVipInfoTv' and method 'onViewClicked'");
    target.mVipInfoTv = Utils.castView(view, R.id.vip_info_tv, "field 'mVipInfoTv'", TextView.class);
    vipInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar image is clickable as well, and it shares the single handler.
    view = Utils.findRequiredView(source, R.id.ic_avatar_iv, "field 'mAvatarIv' and method 'onViewClicked'");
    target.mAvatarIv = Utils.castView(view, R.id.ic_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    avatarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status icon, top spacer, user name, QQ number and QQ row below are bound for display
    // only and get no listeners.
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.vip_status_iv, "field 'mStatusIv'", ImageView.class);
    target.mTopV = Utils.findRequiredView(source, R.id.top_v, "field 'mTopV'");
    view = Utils.findRequiredView(source, R.id.signout_llv, "field 'mSignOutV' and method 'onViewClicked'");
    target.mSignOutV = view;
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mQQKFTV = Utils.findRequiredViewAsType(source, R.id.qqkf_num, "field 'mQQKFTV'", TextView.class);
    target.mKFQQLLV = Utils.findRequiredView(source, R.id.kfqq_llv, "field 'mKFQQLLV'");
    // ll_logout is required but stored in no fragment field; it exists only as a click source, so
    // a layout without it still throws here.
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vip_enter_v is likewise click-only, and it is the last required view, so it must be present
    // for construction to finish.
    view = Utils.findRequiredView(source, R.id.vip_enter_v, "method 'onViewClicked'");
    vipEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    SetUpFragment target = this.target;
    // A second unbind call fails here instead of setting listeners on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a repeated call still reports
    // that the bindings are cleared.
    this.target = null;

    // Nulling the fragment's fields lets the views be collected while the fragment object lives
    // on, for example after its view is destroyed.
    target.fsuTitle = null;
    target.fusMemberStatusType = null;
    target.fmMemberCentre = null;
    target.fmCheckUpdates = null;
    target.fmFeedback = null;
    target.fmPrivacyPolicy = null;
    target.fmUserAgreement = null;
    target.fmAboutUs = null;
    target.fsNestedScrollview = null;
    target.fmUsingHelp = null;
    target.fmDisclaimer = null;
    target.lxkf = null;
    target.fm_fenxiang_us = null;
    target.album_name = null;
    target.fm_me_jhm = null;
    target.fm_shuru_jhm = null;
    target.fsuTop = null;
    target.fmGmJhm = null;
    target.mVipInfoTv = null;
    target.mAvatarIv = null;
    target.mStatusIv = null;
    target.mTopV = null;
    target.mSignOutV = null;
    target.mUserNameTv = null;
    target.mQQKFTV = null;
    target.mKFQQLLV = null;

    // Each listener captures the fragment, so it is removed before the reference is dropped;
    // without this the views would keep the fragment reachable.
    fmMemberCentreView.setOnClickListener(null);
    fmMemberCentreView = null;
    fmCheckUpdatesView.setOnClickListener(null);
    fmCheckUpdatesView = null;
    fmFeedbackView.setOnClickListener(null);
    fmFeedbackView = null;
    fmPrivacyPolicyView.setOnClickListener(null);
    fmPrivacyPolicyView = null;
    fmUserAgreementView.setOnClickListener(null);
    fmUserAgreementView = null;
    fmAboutUsView.setOnClickListener(null);
    fmAboutUsView = null;
    fmUsingHelpView.setOnClickListener(null);
    fmUsingHelpView = null;
    fmDisclaimerView.setOnClickListener(null);
    fmDisclaimerView = null;
    lxkfView.setOnClickListener(null);
    lxkfView = null;
    fmFenxiangUsView.setOnClickListener(null);
    fmFenxiangUsView = null;
    fmMeJhmView.setOnClickListener(null);
    fmMeJhmView = null;
    fmShuruJhmView.setOnClickListener(null);
    fmShuruJhmView = null;
    fsuTopView.setOnClickListener(null);
    fsuTopView = null;
    fmGmJhmView.setOnClickListener(null);
    fmGmJhmView = null;
    vipInfoTvView.setOnClickListener(null);
    vipInfoTvView = null;
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    vipEnterView.setOnClickListener(null);
    vipEnterView = null;
  }
}
