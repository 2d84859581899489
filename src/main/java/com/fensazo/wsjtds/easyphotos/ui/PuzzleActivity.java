/*
 * Gets the photo list from the intent, draws it on a background thread and shows the result in
 * preview; the right title action saves it. result stays null until drawing has finished, so an
 * early save only shows a toast. Any failure while drawing, including a missing image loader,
 * closes the screen with a toast and no result.
 */
package com.fensazo.wsjtds.easyphotos.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.easyphotos.EasyPhotos;
import com.fensazo.wsjtds.easyphotos.models.Setting;
import com.fensazo.wsjtds.easyphotos.models.album.entity.Photo;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 拼图: the photos under KEY_FILES drawn by Setting.imageEngine into one image, a grid of square
 * cells 1080 px wide. 保存 writes it to KEY_DIR and answers with it under EasyPhotos.RESULT_PHOTOS.
 */
public class PuzzleActivity extends Base2Activity {
    public static final String KEY_FILES = "keyOfPuzzleFiles";
    public static final String KEY_DIR = "keyOfPuzzleSaveDir";
    public static final String KEY_NAME_PREFIX = "keyOfPuzzleSaveNamePrefix";
    /**
     * Output width. The cell width is WIDTH divided by the column count, so with 7 columns each
     * cell is 154 px and 2 px on the right stay blank.
     */
    protected static final int WIDTH = 1080;

    protected ImageView preview;
    private Bitmap result;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_puzzle;
    }

    @Override
    protected void initView() {
        setTitle(getTitle().toString(), "保存", this);
        preview = findViewById(R.id.iv_puzzle);
    }

    @Override
    protected void initData() {
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra(KEY_FILES);
        // Drawing waits on the image loader for every photo, so it runs off the main thread and
        // hands the bitmap back through runOnUiThread.
        new Thread(() -> {
            try {
                Bitmap bitmap = draw(photos);
                runOnUiThread(() -> {
                    result = bitmap;
                    preview.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                // Also taken for an empty list, where zero columns make WIDTH / columns throw.
                runOnUiThread(() -> {
                    ToastUtils.showShortToast("图片读取失败");
                    finish();
                });
            }
        }).start();
    }

    /** Up to 4 photos two a row, up to 9 three a row; each cropped to a square from its middle. */
    protected Bitmap draw(ArrayList<Photo> photos) throws Exception {
        // Example: 5 photos give 3 columns, 360 px cells and (5 + 2) / 3 = 2 rows, so a 1080 x 720
        // image.
        int columns = (int) Math.ceil(Math.sqrt(photos.size()));
        int cell = WIDTH / columns;
        int rows = (photos.size() + columns - 1) / columns;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, cell * rows, Bitmap.Config.ARGB_8888);
        // White shows through the unused cells of a short last row.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < photos.size(); i++) {
            Bitmap photo = load(photos.get(i).uri, cell);
            // Centre crop: a 400 x 300 bitmap gives side 300, left 50, top 0.
            int side = Math.min(photo.getWidth(), photo.getHeight());
            int left = (photo.getWidth() - side) / 2;
            int top = (photo.getHeight() - side) / 2;
            // Row-major placement: with 3 columns, photo 4 lands at x 360, y 360.
            int x = i % columns * cell;
            int y = i / columns * cell;
            canvas.drawBitmap(photo, new Rect(left, top, left + side, top + side), new Rect(x, y, x + cell, y + cell), null);
        }
        return bitmap;
    }

    protected Bitmap load(Uri uri, int size) throws Exception {
        return Setting.imageEngine.getCacheBitmap(this, uri, size, size);
    }

    protected String saveDir() {
        return getIntent().getStringExtra(KEY_DIR);
    }

    protected String namePrefix() {
        return getIntent().getStringExtra(KEY_NAME_PREFIX);
    }

    @Override
    protected void savaData() {
        if (result == null) {
            ToastUtils.showShortToast("图片还没拼好");
            return;
        }
        // A null file means saveBitmapToDir could not write the PNG.
        File file = EasyPhotos.saveBitmapToDir(this, saveDir(), namePrefix(), result);
        if (file == null) {
            ToastUtils.showShortToast("保存失败");
            return;
        }
        ToastUtils.showShortToast("已保存到" + file.getPath());
        ArrayList<Photo> saved = new ArrayList<>();
        saved.add(new Photo(Uri.fromFile(file)));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, saved));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any other click routed here closes the screen without setting a result.
        if (v.getId() == R.id.tv_title_right) {
            savaData();
        } else {
            finish();
        }
    }
}
