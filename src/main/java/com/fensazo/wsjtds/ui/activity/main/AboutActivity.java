package com.fensazo.wsjtds.ui.activity.main;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 关于我们 */
public class AboutActivity extends PlainTitleActivity {
}
