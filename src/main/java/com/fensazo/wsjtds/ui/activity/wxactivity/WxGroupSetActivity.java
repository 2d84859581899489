package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信群聊 */
public class WxGroupSetActivity extends PlainTitleActivity {
}
