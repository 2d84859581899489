/*
 * Connects the views of OtherToolsFragment's layout to its fields and routes taps on nine of them
 * to the fragment's single onViewClicked(View) handler. The constructor looks up each id in the
 * source view. If a view is absent or of the wrong type, it fails with a message naming the field.
 * It also keeps its own reference to each clickable view so that unbind can detach that view's
 * listener later. unbind clears the fragment's fields and the listeners, and it may run only once
 * per instance: a second call throws.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;

public class OtherToolsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. unbind sets this to null, and that null is how a
   * repeated unbind call is detected.
   */
  private OtherToolsFragment target;

  /**
   * Each View field below holds a clickable view found in the constructor. It is kept so unbind
   * can remove the view's click listener after the fragment's own field has been cleared.
   */
  private View calculatorView;

  private View caseConversionView;

  private View silverCardView;

  private View roleLibraryView;

  private View scanQrCodeView;

  private View urlView;

  private View textView;

  private View businessCardView;

  private View generateQrCodeView;

  /**
   * source is the root view to search, and target must be the fragment whose fields match the ids
   * below. Any required id missing from source makes Utils throw, so the layout and this class
   * must change together.
   */
  public OtherToolsFragment_ViewBinding(final OtherToolsFragment target, View source) {
    this.target = target;

    View view;
    target.fotTitle = Utils.findRequiredViewAsType(source, R.id.fot_title, "field 'fotTitle'", RelativeLayout.class);
    // Clickable views go through findRequiredView and then castView, not findRequiredViewAsType,
    // because the untyped View is also needed for the listener and for the stored field.
    view = Utils.findRequiredView(source, R.id.fot_calculator, "field 'fotCalculator' and method 'onViewClicked'");
    target.fotCalculator = Utils.castView(view, R.id.fot_calculator, "field 'fotCalculator'", LinearLayout.class);
    calculatorView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself on the
    // main thread. Every listener here passes the tapped view on unchanged, so onViewClicked must
    // tell the nine cases apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fot_case_conversion, "field 'fotCaseConversion' and method 'onViewClicked'");
    target.fotCaseConversion = Utils.castView(view, R.id.fot_case_conversion, "field 'fotCaseConversion'", LinearLayout.class);
    caseConversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fot_silver_card, "field 'fotSilverCard' and method 'onViewClicked'");
    target.fotSilverCard = Utils.castView(view, R.id.fot_silver_card, "field 'fotSilverCard'", LinearLayout.class);
    silverCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fot_role_library, "field 'fotRoleLibrary' and method 'onViewClicked'");
    target.fotRoleLibrary = Utils.castView(view, R.id.fot_role_library, "field 'fotRoleLibrary'", LinearLayout.class);
    roleLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fot_scan_qr_code, "field 'fotScanQrCode' and method 'onViewClicked'");
    target.fotScanQrCode = Utils.castView(view, R.id.fot_scan_qr_code, "field 'fotScanQrCode'", LinearLayout.class);
    scanQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fotUrlTv is only bound and gets no listener; the tap target is the separate fotUrl view.
    target.fotUrlTv = Utils.findRequiredViewAsType(source, R.id.fot_url_tv, "field 'fotUrlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fot_url, "field 'fotUrl' and method 'onViewClicked'");
    target.fotUrl = Utils.castView(view, R.id.fot_url, "field 'fotUrl'", LinearLayout.class);
    urlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fotTextTv = Utils.findRequiredViewAsType(source, R.id.fot_text_tv, "field 'fotTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fot_text, "field 'fotText' and method 'onViewClicked'");
    target.fotText = Utils.castView(view, R.id.fot_text, "field 'fotText'", LinearLayout.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fotBusinessCardTv = Utils.findRequiredViewAsType(source, R.id.fot_business_card_tv, "field 'fotBusinessCardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fot_business_card, "field 'fotBusinessCard' and method 'onViewClicked'");
    target.fotBusinessCard = Utils.castView(view, R.id.fot_business_card, "field 'fotBusinessCard'", LinearLayout.class);
    businessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These input fields, together with fotMp, fotWz and fotWy, are bound without any click
    // listener.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.fotMp = Utils.findRequiredViewAsType(source, R.id.fot_mp, "field 'fotMp'", LinearLayout.class);
    target.fotWz = Utils.findRequiredViewAsType(source, R.id.fot_wz, "field 'fotWz'", EditText.class);
    target.fotWy = Utils.findRequiredViewAsType(source, R.id.fot_wy, "field 'fotWy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fot_generate_qr_code, "field 'fotGenerateQrCode' and method 'onViewClicked'");
    // fotGenerateQrCode is cast to TextView, while the other tap targets are LinearLayouts.
    // Changing its type in the layout makes this cast throw.
    target.fotGenerateQrCode = Utils.castView(view, R.id.fot_generate_qr_code, "field 'fotGenerateQrCode'", TextView.class);
    generateQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fotNestedScrollview = Utils.findRequiredViewAsType(source, R.id.fot_nested_scrollview, "field 'fotNestedScrollview'", BounceNestedScrollView.class);
  }

  /**
   * Releases everything the constructor set up. It must run after the fragment's view is destroyed
   * and at most once.
   */
  @Override
  public void unbind() {
    OtherToolsFragment target = this.target;
    // The first call nulls this.target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance lives on. Fragment code that runs after unbind will see null in these fields.
    target.fotTitle = null;
    target.fotCalculator = null;
    target.fotCaseConversion = null;
    target.fotSilverCard = null;
    target.fotRoleLibrary = null;
    target.fotScanQrCode = null;
    target.fotUrlTv = null;
    target.fotUrl = null;
    target.fotTextTv = null;
    target.fotText = null;
    target.fotBusinessCardTv = null;
    target.fotBusinessCard = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etCompany = null;
    target.fotMp = null;
    target.fotWz = null;
    target.fotWy = null;
    target.fotGenerateQrCode = null;
    target.fotNestedScrollview = null;

    // Listeners are removed through the stored views because the fragment's fields were just
    // cleared. This also drops each anonymous listener's hold on target.
    calculatorView.setOnClickListener(null);
    calculatorView = null;
    caseConversionView.setOnClickListener(null);
    caseConversionView = null;
    silverCardView.setOnClickListener(null);
    silverCardView = null;
    roleLibraryView.setOnClickListener(null);
    roleLibraryView = null;
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    urlView.setOnClickListener(null);
    urlView = null;
    textView.setOnClickListener(null);
    textView = null;
    businessCardView.setOnClickListener(null);
    businessCardView = null;
    generateQrCodeView.setOnClickListener(null);
    generateQrCodeView = null;
  }
}
