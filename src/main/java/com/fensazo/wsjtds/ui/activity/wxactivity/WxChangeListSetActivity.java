/*
 * Maintains the change-list rows in the database. The form's inputs have null keys, so nothing is
 * written to SP. The editing field decides whether submitting adds a row or overwrites the tapped
 * one. Tapping a listed row opens a dialog that either loads it into the form or deletes it. Both
 * adding and deleting end in initData, which rebuilds the list.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.WxChangeBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxListPreviewActivity;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxPreviewActivity;

/**
 * 零钱明细: the rows of the change list (WxChangeBean): title, time, amount, balance, income or
 * not. A tapped row is edited in the form or deleted.
 */
public class WxChangeListSetActivity extends WxFunSetActivity {
    private EditText etTitle, etTime, etCharge, etBalance;
    private CheckBox cbGet;
    /** The row being edited in the form, null for a new one. */
    private Long editing;

    @Override
    protected void initFields() {
        etTitle = addEdit("标题", null, "");
        etTime = addEdit("时间", null, now());
        etCharge = addNumber("金额", null, "");
        etBalance = addNumber("余额", null, "");
        cbGet = addField("收入", null, new CheckBox(mContext));
        showAdd("添加明细");
    }

    @Override
    protected void showRows() {
        ViewGroup rows = findViewById(R.id.ll_rows);
        for (WxChangeBean bean : SQLdaoManager.queryAll(WxChangeBean.class)) {
            addRowView(bean.getTitle() + "：" + (bean.getIsget() ? "+" : "-") + bean.getCharge() + "　余额 " + bean.getBalance(),
                    WxChangeBean.class, bean.get_id());
            // Replaces the delete-only click listener that addRowView has just set on the last
            // child. A tap here therefore offers edit or delete instead.
            rows.getChildAt(rows.getChildCount() - 1).setOnClickListener(v -> new AlertDialog.Builder(mContext)
                    .setItems(new String[]{"编辑", "删除"}, (d, which) -> {
                        if (which == 0) {
                            edit(bean);
                        } else {
                            SQLdaoManager.deleteById(WxChangeBean.class, bean.get_id());
                            // Reloading rebuilds the list without the deleted row.
                            initData();
                        }
                    }).show());
        }
    }

    private void edit(WxChangeBean bean) {
        // Remembering the id makes the next addRow pass it to insertOrReplace, so that row is
        // overwritten instead of a new one being added. The button text changes to show this.
        editing = bean.get_id();
        etTitle.setText(bean.getTitle());
        etTime.setText(bean.getTime());
        etCharge.setText(bean.getCharge());
        etBalance.setText(bean.getBalance());
        cbGet.setChecked(bean.getIsget());
        showAdd("保存修改");
    }

    @Override
    protected String addRow() {
        if (text(etTitle).isEmpty() || text(etCharge).isEmpty() || text(etBalance).isEmpty()) {
            return "请输入标题、金额和余额";
        }
        // Amount and balance pass through WxPreviewActivity.decimals before they are stored. Title
        // and time are stored as typed.
        SQLdaoManager.insertOrReplace(new WxChangeBean(editing, text(etTitle), text(etTime),
                WxPreviewActivity.decimals(text(etCharge)), WxPreviewActivity.decimals(text(etBalance)), cbGet.isChecked()));
        // Resetting editing and the button label returns the form to add mode, so the next submit
        // creates a new row. The time input keeps its value.
        editing = null;
        showAdd("添加明细");
        etTitle.setText("");
        etCharge.setText("");
        etBalance.setText("");
        return null;
    }

    @Override
    protected Class<?> previewClass() {
        return WxListPreviewActivity.class;
    }
}
