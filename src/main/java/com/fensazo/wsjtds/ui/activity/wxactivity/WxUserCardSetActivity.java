/*
 * Edits a contact-card message: a spinner lists the names of all stored users, text records the
 * chosen user's id, and other holds the WeChat ID shown on the card. The users list and the
 * spinner names are built in one order, so a spinner position indexes users directly.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;

import java.util.ArrayList;
import java.util.List;

/** 个人名片：[名片]，text 为名片上用户（ShopUserBean）的 id，otherString 为微信号 */
public class WxUserCardSetActivity extends WxMsgBaseActivity {
    private Spinner sp_user;
    private EditText et_number;
    private List<ShopUserBean> users;

    @Override
    protected void initFields() {
        mold = Constants.MSG_USERCARD;
        sp_user = show(R.id.ll_user, null, R.id.sp_user);
        users = SQLdaoManager.queryAllShopUser();
        List<String> names = new ArrayList<>();
        for (ShopUserBean user : users) {
            names.add(user.getName());
        }
        sp_user.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, names));
        et_number = show(R.id.ll_edit2, "微信号", R.id.et_edit2);
        et_number.setHint("名片上显示的微信号");
    }

    @Override
    protected void showMsg() {
        // Selects the user whose id, as a string, equals text. The loop does not stop at a match,
        // so with duplicate ids the last one wins.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).get_id().toString().equals(text)) {
                sp_user.setSelection(i);
            }
        }
        et_number.setText(other);
    }

    @Override
    protected boolean readMsg() {
        int i = sp_user.getSelectedItemPosition();
        // With no users the position is -1, so text becomes null and the prompt asks to add a user
        // first.
        text = i < 0 ? null : String.valueOf(users.get(i).get_id());
        other = et_number.getText().toString();
        return notEmpty(text, "请先在角色库添加用户");
    }
}
