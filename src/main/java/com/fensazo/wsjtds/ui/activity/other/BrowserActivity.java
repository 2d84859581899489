package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 网页 */
public class BrowserActivity extends PlainTitleActivity {
}
