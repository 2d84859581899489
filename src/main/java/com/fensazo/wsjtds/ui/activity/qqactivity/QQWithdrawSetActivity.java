package com.fensazo.wsjtds.ui.activity.qqactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** QQ提现 */
public class QQWithdrawSetActivity extends PlainTitleActivity {
}
