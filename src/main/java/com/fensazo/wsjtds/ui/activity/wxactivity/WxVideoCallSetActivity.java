package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信视频 */
public class WxVideoCallSetActivity extends PlainTitleActivity {
}
