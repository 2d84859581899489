package com.fensazo.wsjtds.photos.activity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 长图拼接 */
public class JigsawActivity extends PlainTitleActivity {
}
