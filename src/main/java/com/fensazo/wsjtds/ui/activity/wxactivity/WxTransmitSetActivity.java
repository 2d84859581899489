package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 聊天记录 */
public class WxTransmitSetActivity extends PlainTitleActivity {
}
