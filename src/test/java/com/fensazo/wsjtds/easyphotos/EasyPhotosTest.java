/*
 * Shared helpers and puzzle tests for the photo tools reached from the tools tab; other test
 * classes import the helpers. photo writes a PNG test image to the cache directory. pickOnTools
 * clears Key.SAVE_PATH, launches the main screen and taps a row, then runs EasyPhotosActivity
 * against a faked system picker result. It hands the album's result back to the main screen and
 * returns whatever that screen starts next. saveResult opens that screen, waits for its preview
 * with await, taps save and reads the single image that saved finds.
 */
package com.fensazo.wsjtds.easyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.easyphotos.ui.EasyPhotosActivity;
import com.fensazo.wsjtds.easyphotos.ui.PuzzleActivity;
import com.fensazo.wsjtds.store.Key;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.zt.MainNewActivity;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EasyPhotosTest {

    /** A photo of one colour, or with a 40 % middle square of a second colour, written to a file. */
    public static Uri photo(int w, int h, int color, int... middle) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The middle square runs from 30 % to 70 % of each side; for w = 40, x goes from 12 up to
        // 27, which is 16 columns. The middle.length test in the loop condition skips the square
        // when no second colour is given; only middle[0] is used.
        for (int x = w * 3 / 10; middle.length > 0 && x < w * 7 / 10; x++) {
            for (int y = h * 3 / 10; y < h * 7 / 10; y++) {
                bitmap.setPixel(x, y, middle[0]);
            }
        }
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Taps row on the tools tab (the blocked layout) with storage granted, picks uris in the album
     * and returns what the main screen opens next.
     */
    public static Intent pickOnTools(int row, Uri... uris) {
        // Earlier saved files are deleted so that saved later finds only the image from this run,
        // which the count of 1 in saveResult relies on; listFiles gives null when the directory
        // does not exist.
        File[] old = new File(Key.SAVE_PATH).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HttpUtils.setServerSwitch("S0371000", 0);
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadowMain = shadowOf(main);
        // The row starts the album for a result; this request is kept so the album's result can be
        // delivered against it.
        Intent album = shadowMain.getNextStartedActivityForResult().intent;
        EasyPhotosActivity albumActivity = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup().get();
        Intent system = shadowOf(albumActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        assertEquals("image/*", system.getType());
        Intent picked = new Intent();
        if (uris.length > 0) {
            // The first uri creates the ClipData and the rest are added as items. With no uris
            // there is no clip data, which is the empty-pick case.
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            picked.setClipData(clip);
        }
        shadowOf(albumActivity).receiveResult(system, Activity.RESULT_OK, picked);
        // Dropping what the main screen started earlier makes the returned intent the one
        // triggered by the album's result, or null if there is none.
        shadowMain.clearNextStartedActivities();
        // The album's own result code and intent are forwarded, whatever the album set.
        shadowMain.receiveResult(album, shadowOf(albumActivity).getResultCode(), shadowOf(albumActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowMain.getNextStartedActivity();
    }

    /** Idles the main looper until done, for work a screen does on its own thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each; on timeout it returns without failing, so
        // the caller's assertions report the problem.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The images saved under Key.SAVE_PATH, oldest first. */
    public static Bitmap[] saved() throws Exception {
        File[] files = new File(Key.SAVE_PATH).listFiles();
        // Files are sorted by path name.
        Arrays.sort(files);
        Bitmap[] bitmaps = new Bitmap[files.length];
        for (int i = 0; i < files.length; i++) {
            try (FileInputStream in = new FileInputStream(files[i])) {
                bitmaps[i] = BitmapFactory.decodeStream(in);
            }
        }
        return bitmaps;
    }

    /** Opens the screen the intent names, waits for its image and taps 保存. */
    public static Bitmap saveResult(Class<? extends PuzzleActivity> screen, Intent intent) throws Exception {
        PuzzleActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The preview drawable is set asynchronously, so save is tapped only once it appears.
        await(() -> ((ImageView) activity.findViewById(R.id.iv_puzzle)).getDrawable() != null);
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap[] saved = saved();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void puzzleOfThreePhotosIsASquareGrid() throws Exception {
        Intent next = pickOnTools(R.id.ll_pjtp, photo(40, 30, Color.RED), photo(30, 40, Color.GREEN), photo(20, 20, Color.BLUE));
        Bitmap puzzle = saveResult(PuzzleActivity.class, next);
        // A 1080 x 1080 result is a 2 x 2 grid of 540-pixel cells. The samples are cell centres:
        // red top left, green top right, blue bottom left, and white in the fourth cell, which has
        // no photo.
        assertEquals(1080, puzzle.getWidth());
        assertEquals(1080, puzzle.getHeight());
        assertEquals(Color.RED, puzzle.getPixel(270, 270));
        assertEquals(Color.GREEN, puzzle.getPixel(810, 270));
        assertEquals(Color.BLUE, puzzle.getPixel(270, 810));
        assertEquals(Color.WHITE, puzzle.getPixel(810, 810));
    }

    @Test
    public void puzzleOfOnePhotoShowsItTwice() throws Exception {
        Intent next = pickOnTools(R.id.ll_pjtp, photo(40, 30, Color.RED, Color.BLUE));
        Bitmap puzzle = saveResult(PuzzleActivity.class, next);
        assertEquals(1080, puzzle.getWidth());
        // One photo gives 1080 x 540: two 540-pixel cells side by side. Both centres are blue,
        // from the middle square, and (1070, 10) near the right cell's corner is red, so the photo
        // fills the cell.
        assertEquals(540, puzzle.getHeight());
        assertEquals(Color.BLUE, puzzle.getPixel(270, 270));
        assertEquals(Color.BLUE, puzzle.getPixel(810, 270));
        assertEquals(Color.RED, puzzle.getPixel(1070, 10));
    }

    @Test
    public void pickingNothingOpensNothing() {
        // With no uris the album returns no clip data and the main screen opens nothing.
        assertNull(pickOnTools(R.id.ll_pjtp));
    }
}
