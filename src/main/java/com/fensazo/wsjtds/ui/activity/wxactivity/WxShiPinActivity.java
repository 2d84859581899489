/*
 * Edits a call message: a radio pair picks video or voice call, and one edit box holds the call
 * result text, which starts at a 30-second duration for a new message.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;

/** 视频聊天：[视频聊天]或[语音聊天]，text 为通话的结果，如“通话时长 01:02” */
public class WxShiPinActivity extends WxMsgBaseActivity {
    private EditText et_state;

    @Override
    protected void initFields() {
        mold = Constants.MSG_VIEDIOCHAT;
        kind("视频聊天", "语音聊天");
        et_state = show(R.id.ll_edit1, "通话结果", R.id.et_edit1);
        et_state.setText("通话时长 00:30");
    }

    @Override
    protected void showMsg() {
        setKind2(Constants.MSG_SOUNDCHAT.equals(mold));
        et_state.setText(text);
    }

    @Override
    protected boolean readMsg() {
        // The second radio maps to MSG_SOUNDCHAT and anything else to MSG_VIEDIOCHAT, which
        // mirrors the setKind2 check in showMsg.
        mold = rb_kind2.isChecked() ? Constants.MSG_SOUNDCHAT : Constants.MSG_VIEDIOCHAT;
        text = et_state.getText().toString();
        return notEmpty(text, "请输入通话结果");
    }
}
