package com.fensazo.wsjtds.add.activity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 视频剪辑 */
public class VideoCutActivity extends PlainTitleActivity {
}
