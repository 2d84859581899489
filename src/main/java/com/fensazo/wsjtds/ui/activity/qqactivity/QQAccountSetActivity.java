package com.fensazo.wsjtds.ui.activity.qqactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** QQ账户 */
public class QQAccountSetActivity extends PlainTitleActivity {
}
