package com.fensazo.wsjtds.ui.activity.zfbactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.ZfbBillBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxPreviewActivity;
import com.fensazo.wsjtds.ui.interfaces.OnDialogClickListener;

import java.util.ArrayList;

/**
 * 支付宝账单: adds ZfbBillBean rows (type, title, amount, time), a tap on one deletes it, and the
 * preview lists them, transfer income with + and the rest with -.
 */
public class ZfbBillSetActivity extends ZfbMoneySetActivity {
    /** Names of the bill types, FunctionCons.ZFB_BILL_* in order. */
    static final String[] TYPES = {"转账收入", "提现", "网购", "话费充值", "花呗还款", "转账支出"};

    @Override
    protected String[][] fields(long fid) {
        return new String[][]{{"本月账单"}, {"类型", "", TYPE}, {"标题", "", TEXT}, {"金额", "", MONEY}, {"时间", "", TEXT}};
    }

    @Override
    protected long defaultFid() {
        return FunctionCons.SHOT_ZFB_ZHANGDAN;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title_right)).setText("添加");
    }

    @Override
    protected void initData() {
        showBills();
    }

    /** Adds the bill entered and empties the texts for the next one. */
    @Override
    protected void savaData() {
        SQLdaoManager.insertOrReplace(new ZfbBillBean(null, Integer.parseInt(value(1)), value(2), value(3), value(4)));
        for (int i = 1; i < rows.size(); i++) {
            ((EditText) rows.get(i).findViewById(R.id.et_value)).setText("");
        }
        showBills();
    }

    private void showBills() {
        LinearLayout list = findViewById(R.id.ll_list);
        list.removeAllViews();
        for (ZfbBillBean bill : SQLdaoManager.queryAll(ZfbBillBean.class)) {
            View row = getLayoutInflater().inflate(R.layout.item_money_row, list, false);
            ((TextView) row.findViewById(R.id.tv_label)).setText(label(bill));
            ((TextView) row.findViewById(R.id.tv_value)).setText(amount(bill));
            row.setOnClickListener(v -> ShowTipDialog("温馨提示", "删除这条账单？", "删除", new OnDialogClickListener() {
                @Override
                public void OnDialogOK() {
                    SQLdaoManager.deleteById(ZfbBillBean.class, bill.get_id());
                    showBills();
                }

                @Override
                public void OnDialogExit() {
                }
            }));
            list.addView(row);
        }
    }

    private static String label(ZfbBillBean bill) {
        return bill.getTitle() + "\n" + TYPES[bill.getType()] + "  " + bill.getTime();
    }

    private static String amount(ZfbBillBean bill) {
        return (bill.getType() == FunctionCons.ZFB_BILL_TRANSA_INCOME ? "+" : "-") + WxPreviewActivity.decimals(bill.getCharge());
    }

    @Override
    protected Intent preview() {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        for (ZfbBillBean bill : SQLdaoManager.queryAll(ZfbBillBean.class)) {
            labels.add(label(bill));
            values.add(amount(bill));
        }
        return previewIntent(labels, values);
    }

    /** The preview needs no entry: it lists the bills added. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_previews) {
            openPreview(preview());
        } else {
            super.onClick(v);
        }
    }
}
