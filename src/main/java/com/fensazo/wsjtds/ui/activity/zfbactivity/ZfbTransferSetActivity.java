package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付宝转账 */
public class ZfbTransferSetActivity extends PlainTitleActivity {
}
