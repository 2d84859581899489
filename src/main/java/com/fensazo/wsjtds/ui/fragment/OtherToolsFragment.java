package com.fensazo.wsjtds.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseFragment;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.ui.activity.other.QCodeActivity;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;

/**
 * Other-tools tab: rows for the calculator, case conversion, the bank-card and role libraries and
 * the QR-code scanner, and a QR-code maker for a URL, a text or a business card.
 */
public class OtherToolsFragment extends BaseFragment {
    /** QR-code types sent as FunctionCons.QRCODE_TYPE. */
    public static final int QRCODE_URL = 0;
    public static final int QRCODE_TEXT = 1;
    public static final int QRCODE_CARD = 2;

    RelativeLayout fotTitle;
    LinearLayout fotCalculator;
    LinearLayout fotCaseConversion;
    LinearLayout fotSilverCard;
    LinearLayout fotRoleLibrary;
    LinearLayout fotScanQrCode;
    TextView fotUrlTv;
    LinearLayout fotUrl;
    TextView fotTextTv;
    LinearLayout fotText;
    TextView fotBusinessCardTv;
    LinearLayout fotBusinessCard;
    EditText etName;
    EditText etPhone;
    EditText etAddress;
    EditText etCompany;
    LinearLayout fotMp;
    EditText fotWz;
    EditText fotWy;
    TextView fotGenerateQrCode;
    BounceNestedScrollView fotNestedScrollview;

    private int qrType = QRCODE_URL;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_other_tools;
    }

    @Override
    protected void initview(View view) {
        selectType(QRCODE_URL);
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fot_calculator:
                openFunction(FunctionCons.CACULATER);
                break;
            case R.id.fot_case_conversion:
                openFunction(FunctionCons.EXCHANGE_NUM);
                break;
            case R.id.fot_silver_card:
                openFunction(FunctionCons.CARD_STORE);
                break;
            case R.id.fot_role_library:
                openFunction(FunctionCons.USER_STORE);
                break;
            case R.id.fot_scan_qr_code:
                openFunction(FunctionCons.ZXING_CODE);
                break;
            case R.id.fot_url:
                selectType(QRCODE_URL);
                break;
            case R.id.fot_text:
                selectType(QRCODE_TEXT);
                break;
            case R.id.fot_business_card:
                selectType(QRCODE_CARD);
                break;
            case R.id.fot_generate_qr_code:
                generate();
                break;
        }
    }

    private void openFunction(int fid) {
        Intent intent = new Intent(getActivity(), FunctionModel.getInstance(getActivity()).getIntent(fid));
        intent.putExtra(FunctionCons.FUN_ID, (long) fid);
        startActivity(intent);
    }

    /** Shows the input of the type and marks its tab. */
    private void selectType(int type) {
        qrType = type;
        fotWy.setVisibility(type == QRCODE_URL ? View.VISIBLE : View.GONE);
        fotWz.setVisibility(type == QRCODE_TEXT ? View.VISIBLE : View.GONE);
        fotMp.setVisibility(type == QRCODE_CARD ? View.VISIBLE : View.GONE);
        int selected = getResources().getColor(R.color.main_nav_select_title_color);
        int other = getResources().getColor(R.color.main_nav_unselect_title_color);
        fotUrlTv.setTextColor(type == QRCODE_URL ? selected : other);
        fotTextTv.setTextColor(type == QRCODE_TEXT ? selected : other);
        fotBusinessCardTv.setTextColor(type == QRCODE_CARD ? selected : other);
    }

    /** Opens the QR code of what was typed for the selected type; refuses an empty input. */
    private void generate() {
        String content;
        if (qrType == QRCODE_URL) {
            content = fotWy.getText().toString().trim();
        } else if (qrType == QRCODE_TEXT) {
            content = fotWz.getText().toString().trim();
        } else if (TextUtils.isEmpty(etName.getText()) && TextUtils.isEmpty(etPhone.getText())) {
            content = "";
        } else {
            content = "BEGIN:VCARD\nVERSION:3.0\nFN:" + etName.getText() + "\nTEL:" + etPhone.getText()
                    + "\nADR:" + etAddress.getText() + "\nORG:" + etCompany.getText() + "\nEND:VCARD";
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), qrType == QRCODE_CARD ? "请输入姓名或电话" : "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), QCodeActivity.class);
        intent.putExtra(FunctionCons.QRCODE_STRING, content);
        intent.putExtra(FunctionCons.QRCODE_TYPE, qrType);
        startActivity(intent);
    }
}
