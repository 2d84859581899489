package com.fensazo.wsjtds.ui.activity.other.caculater;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 计算器 */
public class CaculaterActivity extends PlainTitleActivity {
}
