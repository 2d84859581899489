package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.ChatMsgGroupViewAdapter;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.WxFontBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.WxFontUtils;

import java.util.List;

/**
 * The group chat as WeChat shows it: "name(count)" as title, the group's messages drawn by
 * ChatMsgGroupViewAdapter over the group's background. Started by WxGroupSetActivity once the
 * disclaimer has been accepted.
 */
public class WxGroupChatActivity extends WxAloneChatActivity {

    /** The group's name and its member count, or the number of people in it when none is set. */
    public static String title(Context context) {
        GroupInfoModel model = GroupInfoModel.getInstance(context);
        GroupInfoModel.GroupInfo info = model.getGroupInfo();
        // A set group count wins; zero or less falls back to the member list. E.g. no count and 5
        // members gives "Name(5)".
        int num = info.getGroup_num() > 0 ? info.getGroup_num() : model.getShopUserList().size();
        return info.getGroup_name() + "(" + num + ")";
    }

    /**
     * Replaces the parent's initData entirely: the title, background and messages come from the
     * group.
     */
    @Override
    protected void initData() {
        setTitle(title(mContext), "···", this);
        WxFontBean font = WxFontUtils.getWxFont(mContext);
        ((TextView) findViewById(R.id.tv_title)).setTextSize((font == null ? WxFontUtils.font2() : font).getTitleSize());
        // The group background comes from the group info, not from person_chat_b.
        String bg = GroupInfoModel.getInstance(mContext).getGroupInfo().getChat_background_path();
        if (Utils.isNotEmpty(bg)) {
            trySetImage(findViewById(R.id.iv_chat_bg), bg);
        }
        ShopUserBean me = SQLdaoManager.queryShopUserById((Long) SPUtil.get(mContext, Constants.GROUP_PERSON_ID, 0L));
        List<MsgGroupBean> msgs = SQLdaoManager.queryAll(MsgGroupBean.class);
        ListView lv_chat = findViewById(R.id.lv_chat);
        // A missing user is replaced by an empty ShopUserBean so the adapter always gets an
        // object.
        lv_chat.setAdapter(new ChatMsgGroupViewAdapter(mContext, msgs, me == null ? new ShopUserBean() : me));
        lv_chat.setSelection(msgs.size() - 1);
    }
}
