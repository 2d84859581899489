package com.fensazo.wsjtds.zt;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 我的激活码 */
public class HasBeenUsedActivity extends PlainTitleActivity {
}
