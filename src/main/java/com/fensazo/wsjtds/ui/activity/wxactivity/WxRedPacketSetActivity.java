package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信红包 */
public class WxRedPacketSetActivity extends PlainTitleActivity {
}
