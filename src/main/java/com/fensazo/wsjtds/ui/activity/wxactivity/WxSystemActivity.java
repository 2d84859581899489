package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 系统提示 */
public class WxSystemActivity extends PlainTitleActivity {
}
