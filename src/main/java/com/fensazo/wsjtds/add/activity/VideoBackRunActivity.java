package com.fensazo.wsjtds.add.activity;

/** 视频倒放: the video played backwards, into a new MP4. */
public class VideoBackRunActivity extends VideoToolActivity {
    @Override
    protected void start() {
        // The whole video is reversed; this tool has no range input.
        run(() -> VideoHelper.reverse(path));
    }
}
