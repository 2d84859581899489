package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 支付宝红包 */
public class ZfbRedPacketSetActivity extends PlainTitleActivity {
}
