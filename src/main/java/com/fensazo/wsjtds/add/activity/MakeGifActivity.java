package com.fensazo.wsjtds.add.activity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 制作GIF */
public class MakeGifActivity extends PlainTitleActivity {
}
