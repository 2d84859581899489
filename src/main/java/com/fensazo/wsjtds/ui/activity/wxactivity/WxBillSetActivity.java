package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 交易记录 */
public class WxBillSetActivity extends PlainTitleActivity {
}
