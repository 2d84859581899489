package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 自定义表情 */
public class WxExpressionActivity extends PlainTitleActivity {
}
