/*
 * Builds a form whose first two rows carry FunctionCons keys; the other rows have no key and are
 * read only by addRow. addRow turns those rows into a MsgWxMainBean, and showRows lists the stored
 * rows as name and last message.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.bean.MsgWxMainBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxListPreviewActivity;

/**
 * 微信首页: the conversations (MsgWxMainBean rows), the unread count of the title (empty: the sum of
 * the rows) and the red dot of 发现. A conversation with a group name is a group chat whose last
 * message shows its sender.
 */
public class WxMainSetActivity extends WxFunSetActivity {
    private Spinner spRole;
    private EditText etGroup, etText, etTime, etNotread;

    @Override
    protected void initFields() {
        addNumber("未读总数", FunctionCons.WM_NOTREAD_NUM, "");
        addCheck("发现红点", FunctionCons.WM_NOTREAD_IMG, true);
        spRole = addRole("会话好友", null);
        etGroup = addEdit("群聊名称", null, "");
        etText = addEdit("最后消息", null, "");
        etTime = addEdit("时间", null, "12:00");
        etNotread = addNumber("未读条数", null, "0");
        showAdd("添加会话");
    }

    @Override
    protected void showRows() {
        for (MsgWxMainBean bean : SQLdaoManager.queryAll(MsgWxMainBean.class)) {
            addRowView(bean.getName() + "：" + bean.getText(), MsgWxMainBean.class, bean.get_id());
        }
    }

    @Override
    protected String addRow() {
        // A null role blocks the add with this tip.
        ShopUserBean role = role(spRole);
        if (role == null) {
            return "请先在角色库添加角色";
        }
        if (text(etText).isEmpty()) {
            return "请输入最后消息";
        }
        String group = text(etGroup);
        // An empty group name gives a one-to-one row named after the role. Otherwise the row takes
        // the group name and prefixes the text with the role's name: role A, group G and text hi
        // give the name G and the text A：hi.
        boolean alone = group.isEmpty();
        SQLdaoManager.insertOrReplace(new MsgWxMainBean(null, alone ? Constants.WX_MAIN_ALONE : Constants.WX_MAIN_GROUP,
                alone ? role.getName() : group, role.getImage(), alone ? text(etText) : role.getName() + "：" + text(etText),
                text(etTime), count(etNotread)));
        // Only the message is cleared; role, group, time and count stay for the next row.
        etText.setText("");
        // null means the row was added; a string is the tip returned instead.
        return null;
    }

    @Override
    protected Class<?> previewClass() {
        return WxListPreviewActivity.class;
    }
}
