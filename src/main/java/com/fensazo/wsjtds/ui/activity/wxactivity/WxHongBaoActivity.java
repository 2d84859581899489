package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 红包 */
public class WxHongBaoActivity extends PlainTitleActivity {
}
