package com.fensazo.wsjtds.add.activity;

/** 视频剪辑: the range typed, cut into a new MP4. */
public class VideoCutActivity extends VideoToolActivity {
    @Override
    protected void initData() {
        super.initData();
        // The whole video is offered at first; the user narrows it.
        showRange(durationMs);
    }

    @Override
    protected void start() {
        long[] range = rangeUs();
        if (range != null) {
            // Speed 1 keeps the sound track.
            run(() -> VideoHelper.copy(path, range[0], range[1], 1));
        }
    }
}
