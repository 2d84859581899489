/*
 * Builds the bill's list of records. The form's inputs have null keys, so nothing goes to SP. 添加记录
 * inserts a TransactionRecordBean, and each stored record is listed with a sign taken from its
 * income flag. Tapping a listed row deletes it through addRowView's listener.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.CheckBox;
import android.widget.EditText;

import com.fensazo.wsjtds.bean.TransactionRecordBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxListPreviewActivity;

/** 交易记录: the bill's records (TransactionRecordBean rows): title, time, amount, income or not. */
public class WxBillSetActivity extends WxFunSetActivity {
    private EditText etTitle, etTime, etCharge;
    private CheckBox cbGet;

    @Override
    protected void initFields() {
        etTitle = addEdit("标题", null, "");
        etTime = addEdit("时间", null, now());
        etCharge = addNumber("金额", null, "");
        cbGet = addField("收入", null, new CheckBox(mContext));
        showAdd("添加记录");
    }

    @Override
    protected void showRows() {
        for (TransactionRecordBean bean : SQLdaoManager.queryAll(TransactionRecordBean.class)) {
            // Example: title 红包, income unchecked and amount 5 gives the line 红包：-5. The amount
            // shows exactly as it was typed.
            addRowView(bean.getTitle() + "：" + (bean.getIsget() ? "+" : "-") + bean.getCharge(), TransactionRecordBean.class, bean.get_id());
        }
    }

    @Override
    protected String addRow() {
        if (text(etTitle).isEmpty() || text(etCharge).isEmpty()) {
            return "请输入标题和金额";
        }
        // The id passed is always null, so this screen only adds records and never edits one.
        // Title and amount are cleared afterwards, while the time and the income box keep their
        // values for the next record.
        SQLdaoManager.insertOrReplace(new TransactionRecordBean(null, text(etTitle), text(etTime), text(etCharge), cbGet.isChecked()));
        etTitle.setText("");
        etCharge.setText("");
        return null;
    }

    @Override
    protected Class<?> previewClass() {
        return WxListPreviewActivity.class;
    }
}
