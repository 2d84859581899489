package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 聊天设置 */
public class WxChatBaseSetActivity extends PlainTitleActivity {
}
