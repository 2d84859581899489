package com.fensazo.wsjtds.add.activity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 视频倒放 */
public class VideoBackRunActivity extends PlainTitleActivity {
}
