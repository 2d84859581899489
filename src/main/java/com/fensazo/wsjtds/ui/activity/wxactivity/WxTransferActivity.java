package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 转账 */
public class WxTransferActivity extends PlainTitleActivity {
}
