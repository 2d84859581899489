package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 语音消息 */
public class WxVoiceActivity extends PlainTitleActivity {
}
