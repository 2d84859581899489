package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信朋友圈 */
public class WxMomentSetActivity extends PlainTitleActivity {
}
