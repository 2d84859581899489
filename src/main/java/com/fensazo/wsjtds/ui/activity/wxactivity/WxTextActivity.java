/*
 * Edits a plain text message whose edit box can take emoticons from a panel. showMsg loads the
 * stored text as emoticons, and readMsg takes the raw text back and rejects empty input.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.view.View;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.emoji.EmotionEditText;
import com.fensazo.wsjtds.emoji.EmotionPanel;
import com.fensazo.wsjtds.emoji.EmotionPresenter;

/** 文字消息：[文本]，内容可插入表情 */
public class WxTextActivity extends WxMsgBaseActivity {
    private EmotionEditText et_text;

    @Override
    protected void initFields() {
        mold = Constants.MSG_TEXT;
        et_text = show(R.id.ll_edit1, "内容", R.id.et_edit1);
        et_text.setHint("请输入文字消息");
        EmotionPanel panel = findViewById(R.id.emotion_panel);
        panel.setVisibility(View.VISIBLE);
        // The presenter is given the panel and the edit box before init runs with the context.
        EmotionPresenter presenter = new EmotionPresenter();
        presenter.setEmotionPanel(panel);
        presenter.setEmotionEditText(et_text);
        presenter.init(mContext);
    }

    @Override
    protected void showMsg() {
        et_text.setEmotionText(text);
        // Puts the cursor after the loaded text, not at its start.
        et_text.setSelection(et_text.length());
    }

    @Override
    protected boolean readMsg() {
        text = et_text.getText().toString();
        return notEmpty(text, "请输入文字消息");
    }
}
