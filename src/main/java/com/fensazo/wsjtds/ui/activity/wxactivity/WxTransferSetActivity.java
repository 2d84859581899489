package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信转账 */
public class WxTransferSetActivity extends PlainTitleActivity {
}
