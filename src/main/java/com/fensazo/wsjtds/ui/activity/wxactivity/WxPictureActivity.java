package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 图片消息 */
public class WxPictureActivity extends PlainTitleActivity {
}
