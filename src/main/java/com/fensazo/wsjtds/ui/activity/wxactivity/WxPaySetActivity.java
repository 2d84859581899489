package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信支付 */
public class WxPaySetActivity extends PlainTitleActivity {
}
