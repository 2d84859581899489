package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 语音通话 */
public class WxVoiceCallSetActivity extends PlainTitleActivity {
}
