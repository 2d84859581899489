package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 微信首页 */
public class WxMainSetActivity extends PlainTitleActivity {
}
