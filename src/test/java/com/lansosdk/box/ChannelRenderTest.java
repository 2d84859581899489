/*
 * Checks that LSOChannelRender refuses a camera on channel 1 when no custom size is set. After an
 * 8x8 bitmap asset has been added and the add has settled, setChannel1Camera returns null and
 * leaves the channelAdding flag clear.
 */
package com.lansosdk.box;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two-channel render on the stand-in renderer (no window surface). */
@RunWith(RobolectricTestRunner.class)
public class ChannelRenderTest {
    @Test
    public void aCameraChannelWithoutACustomSizeIsRefused() throws Exception {
        LSOChannelRender render = new LSOChannelRender(RuntimeEnvironment.getApplication());
        render.updateCompositionSize(16, 16);
        render.setup();
        LSOAsset asset = new LSOAsset();
        asset.bitmapSource = new BitmapSource(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false);
        // setChannel1Asset is retried until it accepts. channelAdding is then awaited clear, so
        // the camera call starts from an idle render.
        await(() -> render.setChannel1Asset(asset) != null);
        await(() -> !render.channelAdding.get());
        assertFalse(render.channelAdding.get());

        assertNull(render.setChannel1Camera(0));
        assertFalse(render.channelAdding.get());
        render.cancel();
    }
}
