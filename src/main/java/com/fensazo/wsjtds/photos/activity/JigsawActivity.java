/*
 * Stacks the chosen photos top to bottom, in list order, into one image WIDTH pixels wide. Each
 * photo is scaled to keep its aspect ratio. The base class uses the folder from saveDir and the
 * prefix from namePrefix.
 */
package com.fensazo.wsjtds.photos.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fensazo.wsjtds.easyphotos.models.album.entity.Photo;
import com.fensazo.wsjtds.easyphotos.ui.PuzzleActivity;
import com.fensazo.wsjtds.store.Key;

import java.util.ArrayList;

/** 长图拼接: the photos under keyOfPuzzleFiles one below the other, each 1080 px wide, saved to Key.SAVE_PATH. */
public class JigsawActivity extends PuzzleActivity {
    @Override
    protected Bitmap draw(ArrayList<Photo> photos) throws Exception {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        int height = 0;
        for (Photo photo : photos) {
            Bitmap bitmap = load(photo.uri, WIDTH);
            bitmaps.add(bitmap);
            // The scaled height is height×WIDTH/width with integer division. For example, a
            // 3000×4000 photo at WIDTH 1080 gives 4000×1080/3000 = 1440.
            height += bitmap.getHeight() * WIDTH / bitmap.getWidth();
        }
        Bitmap result = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int y = 0;
        for (Bitmap bitmap : bitmaps) {
            // This uses the same formula as the first pass, so the slices add up to exactly the
            // canvas height and leave no gaps.
            int h = bitmap.getHeight() * WIDTH / bitmap.getWidth();
            canvas.drawBitmap(bitmap, null, new Rect(0, y, WIDTH, y + h), null);
            y += h;
        }
        return result;
    }

    @Override
    protected String saveDir() {
        return Key.SAVE_PATH;
    }

    @Override
    protected String namePrefix() {
        return "jigsaw";
    }
}
