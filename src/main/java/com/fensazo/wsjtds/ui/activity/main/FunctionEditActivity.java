package com.fensazo.wsjtds.ui.activity.main;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 编辑常用功能 */
public class FunctionEditActivity extends PlainTitleActivity {
}
