package com.fensazo.wsjtds.ui.activity.zfbactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 余额宝 */
public class ZfbYuebaoSetActivity extends PlainTitleActivity {
}
