package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信零钱 */
public class WxChangeSetActivity extends PlainTitleActivity {
}
