/*
 * Checks JigsawActivity through the shared EasyPhotosTest helpers. Photos are scaled to a width of
 * 1080 and stacked top to bottom, and a single photo is stacked twice.
 */
package com.fensazo.wsjtds.photos.activity;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.photo;
import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.pickOnTools;
import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.saveResult;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawActivityTest {

    @Test
    public void twoPhotosStandOneBelowTheOther() throws Exception {
        Bitmap image = saveResult(JigsawActivity.class, pickOnTools(R.id.ll_ctpj, photo(40, 20, Color.RED), photo(20, 40, Color.GREEN)));
        assertEquals(1080, image.getWidth());
        // The 40 x 20 photo scales to 1080 x 540 and the 20 x 40 one to 1080 x 2160, giving 2700
        // in all.
        assertEquals(540 + 2160, image.getHeight());
        // Row 530 lies in the red photo (0 to 539) and row 550 in the green one, which starts at
        // 540.
        assertEquals(Color.RED, image.getPixel(540, 530));
        assertEquals(Color.GREEN, image.getPixel(540, 550));
    }

    @Test
    public void onePhotoStandsTwice() throws Exception {
        // One 40 x 20 photo with a blue middle square, shown twice.
        Bitmap image = saveResult(JigsawActivity.class, pickOnTools(R.id.ll_ctpj, photo(40, 20, Color.RED, Color.BLUE)));
        assertEquals(1080, image.getHeight());
        // Height 1080 is 2 x 540; y 270 and y 810 are the centres of the two copies, both in the
        // blue square.
        assertEquals(Color.BLUE, image.getPixel(540, 270));
        assertEquals(Color.BLUE, image.getPixel(540, 810));
    }
}
