package com.fensazo.wsjtds.zt;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 输入激活码 */
public class EnterTheActivationCodeActivity extends PlainTitleActivity {
}
