/*
 * Reuses the chat settings screen for a group. initView switches bgKey to GROUP_CHAT_BACKGROUND
 * before anything is shown, so the inherited background code reads and writes the group's own key.
 * Me is a single id in SP, while the members are GroupUserBean rows that are replaced as a whole
 * from a multi-choice dialog. Name, count and the show-names flag are loaded from GroupInfoModel
 * at start and written back on every pause. Clicks this class doesn't handle go to the parent's
 * switch.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.GroupUserBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.fensazo.wsjtds.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the group chat: me (SP person_group) and the members (GroupUserBean rows), both from
 * the role library; the group's name, member count (0: the people in it) and whether the members'
 * names show, kept through GroupInfoModel when the screen is left; its background and font size, as
 * the one-to-one chat's settings set them.
 */
public class WxGroupBaseSetActivity extends WxChatBaseSetActivity {
    private ImageView iv_me;
    private TextView tv_me, tv_members;
    private EditText et_name, et_num;
    private CheckBox cb_show_name;
    private GroupInfoModel model;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_base_set;
    }

    @Override
    protected void initView() {
        setTitle("群聊设置", "", this);
        // This must run before any call to showBackground, or the group would read the one-to-one
        // chat's key.
        bgKey = Constants.GROUP_CHAT_BACKGROUND;
        iv_me = findViewById(R.id.iv_group_me);
        tv_me = findViewById(R.id.tv_group_me);
        tv_members = findViewById(R.id.tv_group_members);
        et_name = findViewById(R.id.et_group_name);
        et_num = findViewById(R.id.et_group_num);
        cb_show_name = findViewById(R.id.cb_group_show_name);
        findViewById(R.id.ll_group_me).setOnClickListener(this);
        findViewById(R.id.ll_group_members).setOnClickListener(this);
        findViewById(R.id.ll_chat_bg).setOnClickListener(this);
        findViewById(R.id.ll_font).setOnClickListener(this);
        model = GroupInfoModel.getInstance(mContext);
        GroupInfoModel.GroupInfo info = model.getGroupInfo();
        et_name.setText(info.getGroup_name());
        // A stored count of 0 shows as an empty box, and savaData turns an empty box back into 0.
        et_num.setText(info.getGroup_num() > 0 ? String.valueOf(info.getGroup_num()) : "");
        cb_show_name.setChecked(info.isIs_show_name());
    }

    @Override
    protected void initData() {
        ShopUserBean me = SQLdaoManager.queryShopUserById(myId());
        if (me != null) {
            trySetImage(iv_me, me.getImage());
            tv_me.setText(me.getName());
        }
        List<String> names = new ArrayList<>();
        // Me is left out of the names even when it is among the model's users. For example, users
        // A, B and me show as A、B.
        for (ShopUserBean user : model.getShopUserList()) {
            if (!user.get_id().equals(myId())) {
                names.add(user.getName());
            }
        }
        tv_members.setText(TextUtils.join("、", names));
        showBackground();
    }

    private Long myId() {
        return (Long) SPUtil.get(mContext, Constants.GROUP_PERSON_ID, 0L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps the typed name, count and flag when the screen is left or covered,
        // for example by the font screen, since there is no save button.
        savaData();
    }

    @Override
    protected void savaData() {
        GroupInfoModel.GroupInfo info = model.getGroupInfo();
        info.setGroup_name(et_name.getText().toString().trim());
        String num = et_num.getText().toString().trim();
        // An empty box means 0, which matches how initView shows a count of 0.
        info.setGroup_num(num.isEmpty() ? 0 : Integer.parseInt(num));
        info.setIs_show_name(cb_show_name.isChecked());
        model.saveGroupInfo(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_me:
                chooseMe();
                break;
            case R.id.ll_group_members:
                chooseMembers();
                break;
            default:
                // The parent's switch covers the back arrow, the background row and the font row.
                super.onClick(v);
                break;
        }
    }

    private void chooseMe() {
        List<ShopUserBean> users = SQLdaoManager.queryAllShopUser();
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getName();
        }
        new AlertDialog.Builder(mContext).setTitle("选择我")
                .setItems(names, (d, which) -> {
                    // Only the id is stored, unlike the one-to-one pick, which also stores name
                    // and image. initData looks the user up again by that id.
                    SPUtil.put(mContext, Constants.GROUP_PERSON_ID, users.get(which).get_id());
                    initData();
                }).show();
    }

    /** Checks the members among the role library (me aside) and keeps them in its order. */
    private void chooseMembers() {
        List<ShopUserBean> users = SQLdaoManager.queryAllShopUser();
        List<ShopUserBean> members = model.getShopUserList();
        // Walking backwards lets remove(i) run without skipping the element that shifts into
        // position i.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).get_id().equals(myId())) {
                users.remove(i);
            }
        }
        String[] names = new String[users.size()];
        boolean[] checked = new boolean[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getName();
            for (ShopUserBean member : members) {
                // OR-ing keeps a box checked once any member's id matches. Member ids that are not
                // in the filtered list are simply not shown.
                checked[i] |= member.get_id().equals(users.get(i).get_id());
            }
        }
        new AlertDialog.Builder(mContext).setTitle("群成员")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
                    // Deleting all rows first and reinserting only the checked ones makes the
                    // stored members match the dialog exactly, in role-library order. For example,
                    // checking two of five users leaves exactly two rows.
                    SQLdaoManager.deleteAll(GroupUserBean.class);
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            SQLdaoManager.insertOrReplace(new GroupUserBean(null, users.get(i).get_id()));
                        }
                    }
                    initData();
                })
                .setNegativeButton("取消", null).show();
    }
}
