package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付宝账单 */
public class ZfbBillSetActivity extends PlainTitleActivity {
}
