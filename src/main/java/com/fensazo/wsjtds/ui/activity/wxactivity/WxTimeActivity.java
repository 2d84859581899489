/*
 * Edits a centred time stamp: the sender row is hidden, and one edit box holds the time text,
 * which must not be empty.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 时间：[时间]，text 为聊天中间显示的时间，新消息默认为现在 */
public class WxTimeActivity extends WxMsgBaseActivity {
    private EditText et_time;

    @Override
    protected void initFields() {
        mold = Constants.MSG_TIME;
        findViewById(R.id.ll_sender).setVisibility(View.GONE);
        et_time = show(R.id.ll_edit1, "时间", R.id.et_edit1);
        // A new message starts at the current time as HH:mm, for example 14:05. showMsg then
        // overwrites it with the stored text.
        et_time.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    protected void showMsg() {
        et_time.setText(text);
    }

    @Override
    protected boolean readMsg() {
        text = et_time.getText().toString();
        return notEmpty(text, "请输入时间");
    }
}
