package com.fensazo.wsjtds.add.activity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 视频变速 */
public class VideoSpeedActivity extends PlainTitleActivity {
}
