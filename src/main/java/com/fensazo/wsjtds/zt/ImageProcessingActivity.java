/*
 * Runs one edit over a batch of photos. initView reads the photos and the page from the intent and
 * prepares the input for that page. initData decodes the first photo on a worker thread for the
 * preview. Each text change reparses the input through readInput and redraws the preview with
 * edit. savaData parses once more and then, on a second thread, reads every photo, edits it with
 * the fields readInput set, saves it and counts the files written.
 */
package com.fensazo.wsjtds.zt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.easyphotos.EasyPhotos;
import com.fensazo.wsjtds.easyphotos.models.album.entity.Photo;
import com.fensazo.wsjtds.easyphotos.utils.GlideEngine;
import com.fensazo.wsjtds.store.Key;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;

/**
 * 图片处理: one edit, chosen by photos_edit_page, for every photo in batch_photos. 21 puts the app
 * icon in the bottom right corner, 22 lays the text across the whole photo, 24 crops the middle to
 * a width:height ratio, 27 writes the text in the bottom right corner, 28 gives the photo a new
 * background colour (the colour at its top left corner, where it reaches the edge). The first
 * photo shows the edit; 保存 writes every photo, edited, to Key.SAVE_PATH.
 */
public class ImageProcessingActivity extends Base2Activity implements TextWatcher {
    /**
     * initView reads its size and initData its first entry, so it must hold at least one photo.
     */
    private ArrayList<Photo> photos;
    /**
     * Any value other than 22, 24, 27 or 28, including the default 0, falls through to the icon
     * watermark in edit.
     */
    private int page;
    private EditText input;
    private ImageView preview;
    /**
     * Set on the UI thread once the first photo is decoded; while it is null, afterTextChanged
     * draws no preview.
     */
    private Bitmap first;

    /**
     * These three are written by readInput and read by edit, so readInput has to run before each
     * edit.
     */
    private String text;
    private float ratio;
    private int color;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_puzzle;
    }

    @Override
    protected void initView() {
        photos = getIntent().getParcelableArrayListExtra("batch_photos");
        page = getIntent().getIntExtra("photos_edit_page", 0);
        input = findViewById(R.id.et_puzzle_input);
        preview = findViewById(R.id.iv_puzzle);
        String title = "图片水印";
        // Pages 22 and 27 start empty with a hint. Pages 24 and 28 start with a valid value, so a
        // preview can appear at once. Other pages leave the input as the layout sets it, and
        // readInput ignores its text for them.
        switch (page) {
            case 22:
            case 27:
                title = page == 22 ? "特征水印" : "文字水印";
                input.setHint("请输入水印文字");
                input.setVisibility(View.VISIBLE);
                break;
            case 24:
                title = "图片裁剪";
                input.setText("1:1");
                input.setVisibility(View.VISIBLE);
                break;
            case 28:
                title = "换背景";
                input.setText("#438EDB");
                input.setVisibility(View.VISIBLE);
                break;
        }
        // The watcher is added after the defaults are set, so those setText calls don't trigger
        // it.
        input.addTextChangedListener(this);
        setTitle(title + "（" + photos.size() + "张）", "保存", this);
    }

    @Override
    protected void initData() {
        new Thread(() -> {
            try {
                // Decoding runs off the UI thread. The result goes back through runOnUiThread, and
                // afterTextChanged(null) draws the first preview; null is accepted because the
                // Editable argument is never read.
                Bitmap bitmap = GlideEngine.getInstance().getCacheBitmap(this, photos.get(0).uri, 1080, 1080);
                runOnUiThread(() -> {
                    first = bitmap;
                    afterTextChanged(null);
                });
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtils.showShortToast("图片读取失败"));
            }
        }).start();
    }

    /** Reads the input into text, ratio and color; the reason it can't be used, or null. */
    private String readInput() {
        text = input.getText().toString();
        try {
            if (page == 24) {
                // Either an ASCII or a full-width colon splits the input, so "16:9" gives about
                // 1.78. A missing second part throws an index error, which the catch below handles
                // as a RuntimeException.
                String[] parts = text.split("[:：]");
                ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                // Rejects zero, negative and infinite (x:0) ratios, and NaN (0:0). The negated
                // test is what catches NaN, since every comparison with NaN is false.
                if (!(ratio > 0 && ratio < Float.POSITIVE_INFINITY)) {
                    throw new IllegalArgumentException();
                }
            } else if (page == 28) {
                // Color.parseColor throws IllegalArgumentException on text it can't read, which
                // also ends in the catch.
                color = Color.parseColor(text);
            }
        } catch (RuntimeException e) {
            return page == 24 ? "请按 宽:高 输入比例，如 1:1" : "请按 #RRGGBB 输入颜色，如 #438EDB";
        }
        // Watermark text must contain something besides whitespace, but it is drawn untrimmed.
        return (page == 22 || page == 27) && text.trim().isEmpty() ? "请输入水印文字" : null;
    }

    private Bitmap edit(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (page == 24) {
            // cw and ch give the largest box of the ratio that fits. For a 1000×500 photo at 1:1,
            // cw = min(1000, 500) = 500 and ch = min(500, 1000) = 500, cut from x 250, y 0.
            int cw = Math.min(w, Math.round(h * ratio));
            int ch = Math.min(h, Math.round(w / ratio));
            return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        if (page == 28) {
            return newBackground(src);
        }
        // The copy is mutable so the Canvas can draw on it, and src stays as it was.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The margin and text size scale with the width: a 1080-wide photo gets a 27 px margin and
        // 54 px text.
        int margin = w / 40;
        paint.setColor(Color.WHITE);
        paint.setTextSize(w / 20f);
        paint.setShadowLayer(2, 1, 1, Color.GRAY);
        if (page == 27) {
            paint.setTextAlign(Paint.Align.RIGHT);
            // With right alignment, x marks the text's right end, and y is its baseline, so the
            // margin is measured from the baseline.
            canvas.drawText(text, w - margin, h - margin, paint);
            return out;
        }
        if (page != 22) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // The icon is scaled into a square a fifth of the width on each side, one margin in
            // from the bottom right corner; that is 216 px for a 1080-wide photo.
            int size = w / 5;
            canvas.drawBitmap(icon, null, new Rect(w - margin - size, h - margin - size, w - margin, h - margin), null);
            return out;
        }
        // 22: faint rows of the text, turned, over the whole photo
        paint.setAlpha(120);
        // The canvas turns about the centre, and rows are laid out over a square reaching a full
        // diagonal from the centre on each side, so every corner is still covered after the turn.
        canvas.rotate(-30, w / 2f, h / 2f);
        float step = paint.getTextSize() * 3;
        float across = (float) Math.hypot(w, h);
        for (float y = h / 2f - across; y < h / 2f + across; y += step) {
            // Each copy advances by the text's width plus the gap, so longer text gives fewer
            // copies per row.
            for (float x = w / 2f - across; x < w / 2f + across; x += paint.measureText(text) + step) {
                canvas.drawText(text, x, y, paint);
            }
        }
        return out;
    }

    /** Every pixel joined to the edge through pixels near the top left colour takes the new colour. */
    private Bitmap newBackground(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // A breadth-first fill starts from the border. A pixel is marked seen when it is queued,
        // so each pixel enters the queue at most once and the queue, sized w·h, cannot overflow.
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // The reference colour is read once, before any pixel changes, so recolouring does not
        // shift what counts as background.
        int old = pixels[0];
        boolean[] seen = new boolean[w * h];
        int[] queue = new int[w * h];
        int end = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w;
            int y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && near(pixels[i], old)) {
                seen[i] = true;
                queue[end++] = i;
            }
        }
        for (int start = 0; start < end; start++) {
            int i = queue[start];
            pixels[i] = color;
            int x = i % w;
            // Left and right become -1 at the ends of a row, so the fill does not wrap onto the
            // next row. Up and down are checked by the bounds test below.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                // An unseen pixel was never queued, so pixels[n] still holds its original colour
                // here.
                if (n >= 0 && n < w * h && !seen[n] && near(pixels[n], old)) {
                    seen[n] = true;
                    queue[end++] = n;
                }
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * The summed red, green and blue differences must be under 90, and alpha is ignored. For
     * example, (200,200,200) and (230,220,210) differ by 30+20+10 = 60, which counts as near.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 90;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input that readInput rejects keeps the last good preview, and no message shows while
        // typing.
        if (first != null && readInput() == null) {
            preview.setImageBitmap(edit(first));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void savaData() {
        // The input is parsed before the thread starts, so the worker edits with the same values
        // the preview used.
        String error = readInput();
        if (error != null) {
            ToastUtils.showShortToast(error);
            return;
        }
        ToastUtils.showShortToast("正在保存…");
        new Thread(() -> {
            int saved = 0;
            for (Photo photo : photos) {
                try {
                    // Unlike the preview, each photo is requested at its original size here.
                    Bitmap src = GlideEngine.getInstance().getCacheBitmap(this, photo.uri, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // Only photos for which saveBitmapToDir returns a file count as saved.
                    if (EasyPhotos.saveBitmapToDir(this, Key.SAVE_PATH, "edit", edit(src)) != null) {
                        saved++;
                    }
                } catch (Exception e) {
                    // A photo that can't be read is left out of the count.
                }
            }
            // A final copy is made because the lambda can't capture the changing counter.
            int count = saved;
            runOnUiThread(() -> ToastUtils.showShortToast("已保存" + count + "张到" + Key.SAVE_PATH));
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here other than the title's right button closes the screen.
        if (v.getId() == R.id.tv_title_right) {
            savaData();
        } else {
            finish();
        }
    }
}
