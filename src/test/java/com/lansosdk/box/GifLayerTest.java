package com.lansosdk.box;

import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The GIF's size comes from Robolectric's MediaExtractor. */
@RunWith(RobolectricTestRunner.class)
public class GifLayerTest {

    @Test
    public void aStartedLayerUpdatesEveryFrame() throws Exception {
        // GifDecoder takes its 2 x 2 size from this track registered under the same path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/a.gif"), MediaFormat.createVideoFormat("video/avc", 2, 2), new byte[16]);
        GifLayer layer = new GifLayer(new GifDecoder("/a.gif"));
        layer.startLayer();
        // The drawing thread asks before each frame; no ask may wait for another start.
        Future<Boolean> frames = Executors.newSingleThreadExecutor().submit(() -> layer.shouldUpdate() && layer.shouldUpdate());
        // A shouldUpdate that blocks shows up as a timeout after 5 s instead of a hung test.
        assertTrue(frames.get(5, TimeUnit.SECONDS));
    }
}
