package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 时间 */
public class WxTimeActivity extends PlainTitleActivity {
}
