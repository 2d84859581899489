/*
 * Checks the size BitmapAsset reports and the bitmap it decodes. From a 40x20 picture, a JPEG
 * whose EXIF orientation says rotate 90 degrees reports and decodes as 20x40. A PNG keeps 40x20
 * and still decodes after recycle, and a path to no file makes the constructor throw.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BitmapAssetTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** A 40x20 picture. */
    private String image(String name, Bitmap.CompressFormat format) throws Exception {
        File f = new File(dir.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Compressing a blank 40x20 bitmap at quality 90 writes a real file in the given
            // format, so the asset decodes actual image data.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void aJpegTurnedByExifHasItsSidesSwapped() throws Exception {
        String path = image("photo.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, "40");
        exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, "20");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes writes the rotation tag into the file itself, where BitmapAsset is
        // expected to read it.
        exif.saveAttributes();

        BitmapAsset asset = new BitmapAsset(path);
        assertEquals(20, asset.getWidth());
        assertEquals(40, asset.getHeight());
        Bitmap b = asset.getBitmap();
        assertEquals(20, b.getWidth());
        assertEquals(40, b.getHeight());
    }

    @Test
    public void otherPicturesKeepTheirSizeAndAMissingFileIsRefused() throws Exception {
        BitmapAsset asset = new BitmapAsset(image("logo.png", Bitmap.CompressFormat.PNG));
        assertEquals(40, asset.getWidth());
        assertEquals(20, asset.getHeight());
        asset.recycle();
        // The test expects getBitmap to still give a 40-wide bitmap after recycle.
        assertEquals(40, asset.getBitmap().getWidth());

        try {
            new BitmapAsset(new File(dir.getRoot(), "none.png").getPath());
            fail();
        } catch (Exception expected) {
        }
    }
}
