/*
 * Edits a grey system tip: the sender row is hidden, and the only field is the tip text, which
 * must not be empty.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;

/** 系统提示：[系统提示]，text 为聊天中间的灰色提示 */
public class WxSystemActivity extends WxMsgBaseActivity {
    private EditText et_tip;

    @Override
    protected void initFields() {
        mold = Constants.MSG_TIPS;
        // readMsg records only text for a tip, so the sender row stays hidden for new and edited
        // tips alike.
        findViewById(R.id.ll_sender).setVisibility(View.GONE);
        et_tip = show(R.id.ll_edit1, "提示内容", R.id.et_edit1);
        et_tip.setHint("如 你撤回了一条消息");
    }

    @Override
    protected void showMsg() {
        et_tip.setText(text);
    }

    @Override
    protected boolean readMsg() {
        text = et_tip.getText().toString();
        return notEmpty(text, "请输入提示内容");
    }
}
