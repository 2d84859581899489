package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 大写转换 */
public class UpperCaseTransfromActivity extends PlainTitleActivity {
}
