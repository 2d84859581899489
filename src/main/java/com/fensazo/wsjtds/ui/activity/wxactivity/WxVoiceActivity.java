/*
 * Edits a voice message: text holds the length in seconds, and the read check box, made visible
 * here, sets hasread.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;

/** 语音消息：[语音]，text 为秒数，hasread 为已读 */
public class WxVoiceActivity extends WxMsgBaseActivity {
    private EditText et_second;

    @Override
    protected void initFields() {
        mold = Constants.MSG_SOUND;
        et_second = show(R.id.ll_edit1, "时长（秒）", R.id.et_edit1);
        et_second.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is digits only with at most two of them, so any entry falls between 0 and 99, or
        // is empty.
        et_second.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        et_second.setHint("1～60");
        cb_read.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showMsg() {
        et_second.setText(text);
        cb_read.setChecked(hasread);
    }

    @Override
    protected boolean readMsg() {
        text = et_second.getText().toString();
        // The read flag is taken even when the length check then fails.
        hasread = cb_read.isChecked();
        return notEmpty(text, "请输入语音时长");
    }
}
