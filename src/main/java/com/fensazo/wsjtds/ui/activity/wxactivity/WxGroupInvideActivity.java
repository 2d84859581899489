/*
 * Edits a group-invitation message: the group name goes into other and the picked avatar path into
 * text, and saving is refused until a name is given.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;

/** 邀请入群：[邀请入群]，text 为群头像的路径，otherString 为群名 */
public class WxGroupInvideActivity extends WxMsgBaseActivity {
    private EditText et_name;

    @Override
    protected void initFields() {
        mold = Constants.MSG_INVIDE_GROUP;
        et_name = show(R.id.ll_edit1, "群名", R.id.et_edit1);
        show(R.id.ll_pick, "群头像", R.id.iv_pick);
    }

    @Override
    protected void showMsg() {
        et_name.setText(other);
        // This also seeds picked, so saving without a new pick keeps the stored avatar.
        showPicked(text);
    }

    @Override
    protected boolean readMsg() {
        other = et_name.getText().toString();
        text = picked;
        return notEmpty(other, "请输入群名");
    }
}
