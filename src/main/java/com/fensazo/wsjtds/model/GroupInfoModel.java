/*
 * Keeps the settings of the chat group being edited and builds its member list. The four settings
 * live in SPUtil under the Constants.GROUP_CHAT_* keys and travel together as one GroupInfo
 * through getGroupInfo and saveGroupInfo. The members come from the GroupUserBean table, and each
 * is resolved to its ShopUserBean. Callers reach the model through getInstance, which also sets
 * the context that every other method uses.
 */
package com.fensazo.wsjtds.model;

import android.content.Context;

import com.fensazo.wsjtds.bean.GroupUserBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在编辑的微信群：群设置存在 SPUtil（Constants.GROUP_CHAT_* 等键），成员是 GroupUserBean 表
 */
public class GroupInfoModel {
    /**
     * The one shared instance. Its context is replaced on every getInstance call.
     */
    private static GroupInfoModel instance;
    private Context context;

    public static synchronized GroupInfoModel getInstance(Context context) {
        if (instance == null) {
            instance = new GroupInfoModel();
        }
        // Storing the application context rather than the caller's keeps the static instance from
        // holding on to an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public GroupInfo getGroupInfo() {
        GroupInfo info = new GroupInfo();
        // When nothing is stored, the defaults are: names shown, an empty background path, an
        // empty group name and a member count of 0. Each cast assumes the stored value has the
        // same type as its default.
        info.setIs_show_name((Boolean) SPUtil.get(context, Constants.GROUP_CHAT_SHOW_NAME, true));
        info.setChat_background_path((String) SPUtil.get(context, Constants.GROUP_CHAT_BACKGROUND, ""));
        info.setGroup_name((String) SPUtil.get(context, Constants.GROUP_CHAT_NAME, ""));
        info.setGroup_num((Integer) SPUtil.get(context, Constants.GROUP_CHAT_NUM, 0));
        return info;
    }

    public void saveGroupInfo(GroupInfo info) {
        SPUtil.put(context, Constants.GROUP_CHAT_SHOW_NAME, info.isIs_show_name());
        SPUtil.put(context, Constants.GROUP_CHAT_BACKGROUND, info.getChat_background_path());
        SPUtil.put(context, Constants.GROUP_CHAT_NAME, info.getGroup_name());
        SPUtil.put(context, Constants.GROUP_CHAT_NUM, info.getGroup_num());
    }

    /** 群里的人：第 0 个是“我”（SPUtil 里 GROUP_PERSON_ID 对应的用户），后面是群成员 */
    public List<ShopUserBean> getShopUserList() {
        List<ShopUserBean> users = new ArrayList<>();
        // 0L is the default when no current user is stored. If no user matches the id, the list
        // simply starts with the first member.
        Long myId = (Long) SPUtil.get(context, Constants.GROUP_PERSON_ID, 0L);
        ShopUserBean me = SQLdaoManager.queryShopUserById(myId);
        if (me != null) {
            users.add(me);
        }
        for (GroupUserBean member : SQLdaoManager.queryAll(GroupUserBean.class)) {
            ShopUserBean user = SQLdaoManager.queryShopUserById(member.getUid());
            // Members whose user row is gone are skipped. The current user is skipped too, so that
            // they are not listed twice.
            if (user != null && !user.get_id().equals(myId)) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Plain holder for the four group settings that are read and written together.
     */
    public static class GroupInfo {
        private boolean is_show_name;
        private String chat_background_path;
        private String group_name;
        private int group_num;

        public boolean isIs_show_name() {
            return is_show_name;
        }

        public void setIs_show_name(boolean is_show_name) {
            this.is_show_name = is_show_name;
        }

        public String getChat_background_path() {
            return chat_background_path;
        }

        public void setChat_background_path(String chat_background_path) {
            this.chat_background_path = chat_background_path;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        /** 群成员数（显示在群名后面） */
        public int getGroup_num() {
            return group_num;
        }

        public void setGroup_num(int group_num) {
            this.group_num = group_num;
        }
    }
}
