package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付宝收款 */
public class ZfbReceiveSetActivity extends PlainTitleActivity {
}
