package com.fensazo.wsjtds.add.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The screen of a video tool: the video picked (extra path) with its first frame and length, the
 * tool's inputs, a start button, and the path of the file the tool saved.
 */
public abstract class VideoToolActivity extends BaseActivity implements View.OnClickListener {
    protected String path;
    protected long durationMs;
    protected EditText etStart;
    protected EditText etEnd;
    protected EditText etSpeed;
    private TextView tvStart;
    private TextView tvResult;

    /** Reads the inputs and starts the tool through run. */
    protected abstract void start();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_tool;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        etStart = findViewById(R.id.et_start);
        etEnd = findViewById(R.id.et_end);
        etSpeed = findViewById(R.id.et_speed);
        tvStart = findViewById(R.id.tv_start);
        tvStart.setOnClickListener(this);
        tvResult = findViewById(R.id.tv_result);
    }

    @Override
    protected void initData() {
        path = getIntent().getStringExtra("path");
        // 0 when the length can't be read; rangeUs then turns every range away.
        durationMs = VideoHelper.durationMs(path);
        ((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(VideoHelper.firstFrame(path));
        ((TextView) findViewById(R.id.tv_name)).setText(new File(String.valueOf(path)).getName() + "  " + durationMs / 1000f + " 秒");
    }

    /** Shows the start and end inputs, filled with 0 and endMs. */
    protected void showRange(long endMs) {
        findViewById(R.id.ll_range).setVisibility(View.VISIBLE);
        etStart.setText("0");
        // In seconds: 5000 ms shows as 5.0.
        etEnd.setText(String.valueOf(endMs / 1000f));
    }

    /** The range typed, in us, within the video; null, with a toast, when nothing is left of it. */
    protected long[] rangeUs() {
        try {
            // Seconds typed become ms: 1.25 becomes 1250.
            long[] range = VideoHelper.range((long) (Float.parseFloat(etStart.getText().toString()) * 1000),
                    (long) (Float.parseFloat(etEnd.getText().toString()) * 1000), durationMs);
            if (range != null) {
                return range;
            }
        } catch (NumberFormatException e) {
        }
        // Reached both for text that can't be parsed and for a range with nothing left in it.
        ToastUtils.showShortToast("请输入视频时长内的开始和结束时间");
        return null;
    }

    /** Runs the job off the main thread and shows the path it returns, or why it failed. */
    protected void run(Callable<String> job) {
        // The button stays off until the job ends, so only one job runs at a time.
        tvStart.setEnabled(false);
        tvResult.setText("处理中…");
        new Thread(() -> {
            String text;
            try {
                // Any exception from the job, checked or not, becomes the result text.
                text = "已保存到：" + job.call();
            } catch (Exception e) {
                text = "处理失败：" + e;
            }
            // text is assigned twice and so isn't effectively final; the lambda gets a final copy.
            String result = text;
            // The views are only touched on the main thread.
            runOnUiThread(() -> {
                tvResult.setText(result);
                tvStart.setEnabled(true);
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.tv_start) {
            start();
        }
    }
}
