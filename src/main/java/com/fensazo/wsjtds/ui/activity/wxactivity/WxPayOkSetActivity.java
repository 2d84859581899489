package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付成功 */
public class WxPayOkSetActivity extends PlainTitleActivity {
}
