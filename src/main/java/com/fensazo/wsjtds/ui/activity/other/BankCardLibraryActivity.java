package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 银行卡库 */
public class BankCardLibraryActivity extends PlainTitleActivity {
}
