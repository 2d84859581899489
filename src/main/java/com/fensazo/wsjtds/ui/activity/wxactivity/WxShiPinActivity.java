package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 视频聊天 */
public class WxShiPinActivity extends PlainTitleActivity {
}
