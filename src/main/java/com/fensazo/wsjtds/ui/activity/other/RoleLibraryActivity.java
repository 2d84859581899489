package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 角色库 */
public class RoleLibraryActivity extends PlainTitleActivity {
}
