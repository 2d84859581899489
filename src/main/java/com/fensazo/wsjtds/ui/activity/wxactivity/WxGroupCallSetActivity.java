package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 群语音 */
public class WxGroupCallSetActivity extends PlainTitleActivity {
}
