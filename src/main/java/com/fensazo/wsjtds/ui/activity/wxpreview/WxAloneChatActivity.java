/*
 * Shows a one-to-one chat. The title is user2's name, sized by the chosen WeChat font. An optional
 * stored background image sits behind the list, and ChatMsgViewAdapter draws every stored
 * MsgAloneBean with both users' avatars and names. initView finds the list and background views,
 * and initData then fills them. The list opens scrolled to the last message, and the title's left
 * icon closes the screen.
 */
package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.ChatMsgViewAdapter;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.WxFontBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.WxFontUtils;

import java.util.List;

/**
 * The one-to-one chat as WeChat shows it: the other user's name as title, the stored messages
 * drawn by ChatMsgViewAdapter over the chat background. Started by WxAloneSetActivity once the
 * disclaimer has been accepted (extras chat_type, fun_id).
 */
public class WxAloneChatActivity extends Base2Activity {
    private ListView lv_chat;
    private ImageView iv_chat_bg;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_chat;
    }

    @Override
    protected void initView() {
        lv_chat = findViewById(R.id.lv_chat);
        iv_chat_bg = findViewById(R.id.iv_chat_bg);
    }

    @Override
    protected void initData() {
        setTitle(getName(user2), "···", this);
        WxFontBean font = WxFontUtils.getWxFont(mContext);
        ((TextView) findViewById(R.id.tv_title)).setTextSize((font == null ? WxFontUtils.font2() : font).getTitleSize());
        // The background is stored under person_chat_b. An empty value leaves the layout's
        // background in place, but the value is still passed to the adapter.
        String bg = (String) SPUtil.get(mContext, "person_chat_b", "");
        if (Utils.isNotEmpty(bg)) {
            trySetImage(iv_chat_bg, bg);
        }
        List<MsgAloneBean> msgs = SQLdaoManager.queryAllMsgAloneBean();
        lv_chat.setAdapter(new ChatMsgViewAdapter(mContext, msgs, getUserImage(user1), getUserImage(user2), getName(user1), getName(user2), bg));
        lv_chat.setSelection(msgs.size() - 1);
    }

    private String getName(ShopUserBean user) {
        // A missing user yields an empty name, so the title and the adapter never get null.
        return user == null ? "" : user.getName();
    }

    @Override
    protected void savaData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
