package com.fensazo.wsjtds.add.activity;

/** 制作GIF: the range typed (the first 5 s at first) made into an animated GIF. */
public class MakeGifActivity extends VideoToolActivity {
    @Override
    protected void initData() {
        super.initData();
        // Kept to the video's length, so a clip shorter than 5 s shows its whole length.
        showRange(Math.min(durationMs, 5000));
    }

    @Override
    protected void start() {
        long[] range = rangeUs();
        if (range != null) {
            run(() -> VideoHelper.gif(path, range[0], range[1]));
        }
    }
}
