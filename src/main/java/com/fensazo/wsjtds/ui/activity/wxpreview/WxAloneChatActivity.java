package com.fensazo.wsjtds.ui.activity.wxpreview;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 单聊预览 */
public class WxAloneChatActivity extends PlainTitleActivity {
}
