/*
 * Shows the speed field and copies the whole video at the speed typed in it.
 */
package com.fensazo.wsjtds.add.activity;

import android.view.View;

import com.fensazo.wsjtds.R;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

/** 视频变速: the video played at the speed typed, into a new MP4. */
public class VideoSpeedActivity extends VideoToolActivity {
    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
    }

    @Override
    protected void start() {
        float speed;
        try {
            speed = Float.parseFloat(etSpeed.getText().toString());
        } catch (NumberFormatException e) {
            speed = 0;
        }
        if (speed <= 0) {
            ToastUtils.showShortToast("请输入大于 0 的倍速");
            return;
        }
        float s = speed;
        // With Long.MAX_VALUE as the end, the copy runs to the last sample. At speed 2, a sample
        // at 4000000 us gets time 2000000 us.
        run(() -> VideoHelper.copy(path, 0, Long.MAX_VALUE, s));
    }
}
