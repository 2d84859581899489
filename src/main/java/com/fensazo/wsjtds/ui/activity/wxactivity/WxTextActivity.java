package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 文字消息 */
public class WxTextActivity extends PlainTitleActivity {
}
