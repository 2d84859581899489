/*
 * Edits a transfer message: a radio pair picks a sent or a received transfer. readMsg packs the
 * amount and the note into TransferBean JSON in text, and showMsg unpacks it again. The amount is
 * required and the note may be empty.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.text.InputType;
import android.widget.EditText;

import com.google.gson.Gson;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.TransferBean;
import com.fensazo.wsjtds.constant.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 转账：[转账]，或[收钱]（已收款）；text 为 TransferBean 的 json，金额两位小数 */
public class WxTransferActivity extends WxMsgBaseActivity {
    private EditText et_money, et_context;

    @Override
    protected void initFields() {
        mold = Constants.MSG_SENDMONEY;
        kind("转账", "已收款");
        et_money = show(R.id.ll_edit1, "金额", R.id.et_edit1);
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_money.setHint("0.00");
        et_context = show(R.id.ll_edit2, "转账说明", R.id.et_edit2);
        et_context.setHint("可不填");
    }

    @Override
    protected void showMsg() {
        setKind2(Constants.MSG_GETMONEY.equals(mold));
        TransferBean bean = new Gson().fromJson(text, TransferBean.class);
        et_money.setText(bean.getTran_change());
        et_context.setText(bean.getTran_context());
    }

    @Override
    protected boolean readMsg() {
        // mold is set from the radio before the amount is checked, so it changes even when reading
        // fails.
        mold = rb_kind2.isChecked() ? Constants.MSG_GETMONEY : Constants.MSG_SENDMONEY;
        TransferBean bean = new TransferBean();
        bean.setTran_context(et_context.getText().toString());
        try {
            // HALF_UP to two places turns "12.345" into "12.35" and "5" into "5.00". An empty or
            // non-numeric box throws here and falls to the prompt below.
            bean.setTran_change(new BigDecimal(et_money.getText().toString()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        } catch (NumberFormatException e) {
            return notEmpty(null, "请输入金额");
        }
        text = new Gson().toJson(bean);
        return true;
    }
}
