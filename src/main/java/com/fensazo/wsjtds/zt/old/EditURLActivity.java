package com.fensazo.wsjtds.zt.old;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 网页截图 */
public class EditURLActivity extends PlainTitleActivity {
}
