package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 个人名片 */
public class WxUserCardSetActivity extends PlainTitleActivity {
}
