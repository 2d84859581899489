package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 零钱明细 */
public class WxChangeListSetActivity extends PlainTitleActivity {
}
