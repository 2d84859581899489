/*
 * Checks that frame reads past the end of a 5 s source wrap by the source's length, both through
 * FrameSampler and through a VideoFrameSource update. The source's size and duration come from
 * metadata registered on Robolectric's retriever. Its readFrameAt only records each requested time
 * and checks the RGBA buffer size.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A 5 s source (size and length from Robolectric's MediaMetadataRetriever) that notes the times read. */
@RunWith(RobolectricTestRunner.class)
public class FrameSamplerTest {
    private final List<Long> reads = new ArrayList<>();

    private FrameDataSource source() {
        String path = "/mv.mp4";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "4");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "2");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return new FrameDataSource(path) {
            @Override
            public void readFrameAt(long timeUs, byte[] rgba) {
                // 4x2 pixels at 4 bytes each makes 32 bytes.
                assertEquals(4 * 2 * 4, rgba.length);
                reads.add(timeUs);
            }
        };
    }

    @Test
    public void timesPastTheEndLoopByTheSourceLength() {
        FrameSampler sampler = new FrameSampler(source());
        sampler.sampleAt(3000000);
        sampler.sampleAt(5000000);
        sampler.sampleAt(12000000);
        // 12 s wraps to 12 - 2*5 = 2 s, while exactly 5 s is read as 5 s, not 0.
        assertEquals(Arrays.asList(3000000L, 5000000L, 2000000L), reads);
    }

    @Test
    public void aVideoFrameLayerLoopsTheSameWay() {
        VideoFrameSource layer = new VideoFrameSource(source());
        // Setting timeUs and then calling onUpdate acts as a render pass at that time.
        layer.timeUs = 12000000;
        layer.onUpdate();
        layer.timeUs = 4000000;
        layer.onUpdate();
        assertEquals(Arrays.asList(2000000L, 4000000L), reads);
    }
}
