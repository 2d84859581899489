package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.bean.WxPayBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxListPreviewActivity;

/**
 * 微信支付: the notices of the WeChat Pay chat (WxPayBean rows), each of a WX_PAY_* kind with its
 * amount, its other party (a role, or the name given: a bank card or a shop) and its time.
 */
public class WxPaySetActivity extends WxFunSetActivity {
    /** The notice titles of WX_PAY_MAKE_CASH to WX_PAY_BUSINESS_CASH. */
    public static final String[] TYPES = {"提现到账通知", "收款到账通知", "二维码收款到账通知", "转账付款通知", "微信支付凭证"};
    /** What the other party of each kind is. */
    public static final String[] PARTIES = {"到账银行卡", "付款方", "付款方", "收款方", "商户"};
    private Spinner spType, spRole;
    private EditText etCharge, etName, etTime;

    @Override
    protected void initFields() {
        spType = addChoice("类型", null, TYPES, FunctionCons.WX_PAY_MAKE_CASH);
        etCharge = addNumber("金额", null, "");
        spRole = addRole("对方", null);
        etName = addEdit("银行卡/商户", null, "");
        etTime = addEdit("时间", null, now());
        showAdd("添加通知");
    }

    @Override
    protected void showRows() {
        for (WxPayBean bean : SQLdaoManager.queryAll(WxPayBean.class)) {
            // type minus WX_PAY_MAKE_CASH indexes TYPES, so the five kinds must run consecutively
            // from WX_PAY_MAKE_CASH in this order. For example, WX_PAY_MAKE_CASH + 3 shows 转账付款通知.
            addRowView(TYPES[bean.getType() - FunctionCons.WX_PAY_MAKE_CASH] + "：¥" + bean.getCharge(), WxPayBean.class, bean.get_id());
        }
    }

    @Override
    protected String addRow() {
        if (text(etCharge).isEmpty()) {
            return "请输入金额";
        }
        // The role and the typed name are both stored, whatever the kind. The amount is stored as
        // text.
        SQLdaoManager.insertOrReplace(new WxPayBean(null, choice(spType), text(etCharge), roleId(spRole), text(etName), text(etTime)));
        // Only the amount is cleared, so kind, party and time carry over.
        etCharge.setText("");
        return null;
    }

    @Override
    protected Class<?> previewClass() {
        return WxListPreviewActivity.class;
    }
}
