package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付宝提现 */
public class ZfbWithdrawSetActivity extends PlainTitleActivity {
}
