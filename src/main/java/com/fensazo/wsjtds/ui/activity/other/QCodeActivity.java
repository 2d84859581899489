package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 二维码 */
public class QCodeActivity extends PlainTitleActivity {
}
