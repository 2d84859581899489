package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信提现 */
public class WxWithdrawSetActivity extends PlainTitleActivity {
}
