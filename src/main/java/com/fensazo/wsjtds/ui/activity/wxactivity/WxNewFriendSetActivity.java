package com.fensazo.wsjtds.ui.activity.wxactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 新朋友 */
public class WxNewFriendSetActivity extends PlainTitleActivity {
}
