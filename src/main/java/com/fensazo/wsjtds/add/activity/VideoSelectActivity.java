package com.fensazo.wsjtds.add.activity;

import android.app.Activity;
import android.content.Intent;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 选择视频 */
public class VideoSelectActivity extends PlainTitleActivity {
    /** Opens the video picker for the tool jumpType names (1 GIF, 3 speed, 4 reverse, 6 cut). */
    public static void startJump(Activity activity, int arg1, int arg2, int jumpType) {
        activity.startActivity(new Intent(activity, VideoSelectActivity.class).putExtra("jump_type", jumpType));
    }
}
