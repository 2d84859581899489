package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 邀请入群 */
public class WxGroupInvideActivity extends PlainTitleActivity {
}
