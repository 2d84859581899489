package com.fensazo.wsjtds.ui.activity.qqactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** QQ转账 */
public class QQTransferSetActivity extends PlainTitleActivity {
}
