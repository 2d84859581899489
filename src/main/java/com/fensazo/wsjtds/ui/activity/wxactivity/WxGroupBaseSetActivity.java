package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.GroupUserBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.fensazo.wsjtds.util.SPUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Settings of the group chat: me (SP person_group) and the members (GroupUserBean rows), both from
 * the role library; the group's name, member count (0: the people in it) and whether the members'
 * names show, kept through GroupInfoModel when the screen is left; its background and font size.
 */
public class WxGroupBaseSetActivity extends Base2Activity {
    private static final int REQUEST_BG = 203;

    private ImageView iv_me, iv_chat_bg;
    private TextView tv_me, tv_members, tv_chat_bg;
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
        iv_me = findViewById(R.id.iv_group_me);
        iv_chat_bg = findViewById(R.id.iv_chat_bg);
        tv_me = findViewById(R.id.tv_group_me);
        tv_members = findViewById(R.id.tv_group_members);
        tv_chat_bg = findViewById(R.id.tv_chat_bg);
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
        for (ShopUserBean user : model.getShopUserList()) {
            if (!user.get_id().equals(myId())) {
                names.add(user.getName());
            }
        }
        tv_members.setText(TextUtils.join("、", names));
        String bg = model.getGroupInfo().getChat_background_path();
        tv_chat_bg.setText(Utils.isEmpty(bg) ? "默认" : "");
        if (Utils.isEmpty(bg)) {
            iv_chat_bg.setImageDrawable(null);
        } else {
            trySetImage(iv_chat_bg, bg);
        }
    }

    private Long myId() {
        return (Long) SPUtil.get(mContext, Constants.GROUP_PERSON_ID, 0L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        savaData();
    }

    @Override
    protected void savaData() {
        GroupInfoModel.GroupInfo info = model.getGroupInfo();
        info.setGroup_name(et_name.getText().toString().trim());
        String num = et_num.getText().toString().trim();
        info.setGroup_num(num.isEmpty() ? 0 : Integer.parseInt(num));
        info.setIs_show_name(cb_show_name.isChecked());
        model.saveGroupInfo(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_group_me:
                chooseMe();
                break;
            case R.id.ll_group_members:
                chooseMembers();
                break;
            case R.id.ll_chat_bg:
                new AlertDialog.Builder(mContext).setTitle("聊天背景")
                        .setItems(new String[]{"从相册选择", "恢复默认背景"}, (d, which) -> {
                            if (which == 0) {
                                Matisse.from(mActivity).choose(EnumSet.of(MimeType.IMAGE)).maxSelectable(1).forResult(REQUEST_BG);
                            } else {
                                SPUtil.put(mContext, Constants.GROUP_CHAT_BACKGROUND, "");
                                initData();
                            }
                        }).show();
                break;
            case R.id.ll_font:
                startActivity(new Intent(mActivity, WxFontSetActivity.class));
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
                    SPUtil.put(mContext, Constants.GROUP_PERSON_ID, users.get(which).get_id());
                    initData();
                }).show();
    }

    /** Checks the members among the role library (me aside) and keeps them in its order. */
    private void chooseMembers() {
        List<ShopUserBean> users = SQLdaoManager.queryAllShopUser();
        List<ShopUserBean> members = model.getShopUserList();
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
                checked[i] |= member.get_id().equals(users.get(i).get_id());
            }
        }
        new AlertDialog.Builder(mContext).setTitle("群成员")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BG && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (!uris.isEmpty()) {
                SPUtil.put(mContext, Constants.GROUP_CHAT_BACKGROUND, WxMsgBaseActivity.copyToFiles(mContext, uris.get(0)));
                initData();
            }
        }
    }
}
