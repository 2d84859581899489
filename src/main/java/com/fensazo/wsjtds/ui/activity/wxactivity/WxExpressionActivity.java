/*
 * Edits an emoji message. It sets the message kind to MSG_EMOJ, shows the picker row, and saves
 * the picked image path as the message text, refusing to save when nothing has been picked.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;

/** 自定义表情：[表情]，text 为表情图片（可为 gif）的路径 */
public class WxExpressionActivity extends WxMsgBaseActivity {

    @Override
    protected void initFields() {
        mold = Constants.MSG_EMOJ;
        show(R.id.ll_pick, "选择表情", R.id.iv_pick);
    }

    @Override
    protected void showMsg() {
        showPicked(text);
    }

    @Override
    protected boolean readMsg() {
        text = picked;
        return notEmpty(text, "请选择表情图片");
    }
}
