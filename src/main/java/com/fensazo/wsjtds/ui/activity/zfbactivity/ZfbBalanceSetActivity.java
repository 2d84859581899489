package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付宝余额 */
public class ZfbBalanceSetActivity extends PlainTitleActivity {
}
