/*
 * Runs the image tools end to end with native graphics, so getPixel returns what was really drawn.
 * edit opens ImageProcessingActivity with the intent pickOnTools builds for a tools row and its
 * photos, optionally types the tool's input, presses save, waits for the save toast and returns
 * the saved bitmaps. changed counts the pixels in a rectangle that differ from a given color. Each
 * test then checks where the tool drew and what it left untouched.
 */
package com.fensazo.wsjtds.zt;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.photo;
import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.pickOnTools;
import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessingActivityTest {

    /** Picks the photos for row on the tools tab, types input (when given) and saves them all. */
    private static Bitmap[] edit(int row, String input, Uri... photos) throws Exception {
        // pickOnTools builds the launch intent for the row and the photos.
        ImageProcessingActivity activity = Robolectric.buildActivity(ImageProcessingActivity.class, pickOnTools(row, photos)).setup().get();
        if (input != null) {
            ((EditText) activity.findViewById(R.id.et_puzzle_input)).setText(input);
        }
        activity.findViewById(R.id.tv_title_right).performClick();
        // String.valueOf turns a null toast text, before any toast, into "null" so startsWith
        // cannot throw while waiting.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存"));
        // The toast must count the saved photos: two photos give "已保存2张".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存" + photos.length + "张"));
        return saved();
    }

    private static int changed(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                count += bitmap.getPixel(x, y) == color ? 0 : 1;
            }
        }
        return count;
    }

    @Test
    public void imageWatermarkSitsBottomRight() throws Exception {
        // Two white photos of different sizes; the saved images keep their size, as the 200 width
        // shows.
        Bitmap[] out = edit(R.id.ll_lj, null, photo(200, 100, Color.WHITE), photo(400, 200, Color.WHITE));
        assertEquals(2, out.length);
        assertEquals(200, out[0].getWidth());
        assertEquals(0xFF07C160, out[0].getPixel(175, 75));
        // The mark sits in the bottom-right of each photo, and on the 400 by 200 photo the left
        // 300 columns stay all white, so it lies within the last 100.
        assertEquals(0xFF07C160, out[1].getPixel(350, 150));
        assertEquals(0, changed(out[1], 0, 0, 300, 200, Color.WHITE));
    }

    @Test
    public void featureWatermarkCoversTheWholePhoto() throws Exception {
        // With input "AB" both the top-left and the bottom-right quarter of the 200 by 100 photo
        // change, so the mark is not confined to a corner.
        Bitmap[] out = edit(R.id.ll_tz, "AB", photo(200, 100, Color.BLACK), photo(100, 100, Color.BLACK));
        assertEquals(2, out.length);
        assertTrue(changed(out[0], 0, 0, 100, 50, Color.BLACK) > 0);
        assertTrue(changed(out[0], 100, 50, 200, 100, Color.BLACK) > 0);
    }

    @Test
    public void textWatermarkSitsBottomRight() throws Exception {
        Bitmap[] out = edit(R.id.ll_zm, "水印", photo(200, 100, Color.BLACK), photo(200, 100, Color.BLACK));
        assertEquals(2, out.length);
        // The bottom-right strip, 50 by 20 pixels, is drawn on, while the top-left 100 by 80 block
        // stays black.
        assertTrue(changed(out[1], 150, 80, 200, 100, Color.BLACK) > 0);
        assertEquals(0, changed(out[1], 0, 0, 100, 80, Color.BLACK));
    }

    @Test
    public void cropKeepsTheMiddleAtTheRatio() throws Exception {
        // For "2:1" a 100 by 100 photo keeps its width and gets a height of 100 / 2 = 50; a 300 by
        // 100 photo keeps its height and gets a width of 100 * 2 = 200.
        Bitmap[] out = edit(R.id.ll_tpcj, "2:1", photo(100, 100, Color.RED, Color.BLUE), photo(300, 100, Color.RED, Color.BLUE));
        assertEquals(100, out[0].getWidth());
        assertEquals(50, out[0].getHeight());
        assertEquals(Color.BLUE, out[0].getPixel(50, 5));
        assertEquals(200, out[1].getWidth());
        assertEquals(100, out[1].getHeight());
        assertEquals(Color.RED, out[1].getPixel(5, 50));
    }

    @Test
    public void newBackgroundLeavesTheMiddle() throws Exception {
        // The input is a hex color; the edges turn green while the middle of the 100 by 100 photo
        // keeps its red, and the same holds for the 50 by 80 photo.
        Bitmap[] out = edit(R.id.ll_hb, "#00FF00", photo(100, 100, Color.BLUE, Color.RED), photo(50, 80, Color.BLUE, Color.RED));
        assertEquals(Color.GREEN, out[0].getPixel(0, 0));
        assertEquals(Color.GREEN, out[0].getPixel(99, 50));
        assertEquals(Color.RED, out[0].getPixel(50, 50));
        assertEquals(Color.GREEN, out[1].getPixel(5, 75));
        assertNotEquals(Color.GREEN, out[1].getPixel(25, 40));
    }
}
