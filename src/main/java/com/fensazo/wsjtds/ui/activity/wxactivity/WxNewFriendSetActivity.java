/*
 * Builds a form of role, request text and state. addRow stores it as a NewFriendBean, and showRows
 * lists the stored requests by role name and text.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.bean.NewFriendBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxListPreviewActivity;

/** 新朋友: the friend requests (NewFriendBean rows), each with its text and its FRIEND_* state. */
public class WxNewFriendSetActivity extends WxFunSetActivity {
    /** The labels of FRIEND, FRIEND_DELETE and FRIEND_STRANGE, as the new-friends list shows them. */
    public static final String[] STATES = {"已添加", "已删除", "接受"};
    private Spinner spRole, spState;
    private EditText etText;

    @Override
    protected void initFields() {
        spRole = addRole("好友", null);
        etText = addEdit("验证消息", null, "");
        // Starts at Constants.FRIEND, the value whose label comes first in STATES.
        spState = addChoice("状态", null, STATES, Constants.FRIEND);
        showAdd("添加好友");
    }

    @Override
    protected void showRows() {
        for (NewFriendBean bean : SQLdaoManager.queryAll(NewFriendBean.class)) {
            addRowView(roleName(bean.getUid()) + "：" + bean.getText(), NewFriendBean.class, bean.get_id());
        }
    }

    @Override
    protected String addRow() {
        // Only the text is required; role and state always have a value to store.
        if (text(etText).isEmpty()) {
            return "请输入验证消息";
        }
        // The role id and the chosen state value are stored with the text.
        SQLdaoManager.insertOrReplace(new NewFriendBean(null, roleId(spRole), text(etText), choice(spState)));
        etText.setText("");
        return null;
    }

    @Override
    protected Class<?> previewClass() {
        return WxListPreviewActivity.class;
    }
}
