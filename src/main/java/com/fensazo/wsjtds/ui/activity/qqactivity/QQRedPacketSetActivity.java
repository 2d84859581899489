package com.fensazo.wsjtds.ui.activity.qqactivity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** QQ红包 */
public class QQRedPacketSetActivity extends PlainTitleActivity {
}
