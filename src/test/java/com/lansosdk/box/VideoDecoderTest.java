package com.lansosdk.box;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** On Robolectric's MediaExtractor and MediaCodec, which give every sample time 0 and do not seek. */
@RunWith(RobolectricTestRunner.class)
public class VideoDecoderTest {

    /** Samples 40 ms apart, each 512 bytes; remembers the time of the last one read. */
    @Implements(MediaExtractor.class)
    public static class ShadowTimedExtractor extends ShadowMediaExtractor {
        /**
         * Static so the test can read it from the class. Each extractor gets its own shadow
         * instance.
         */
        static long lastReadUs;
        private int sample;

        @Implementation
        protected boolean advance() {
            // Counts advances. The sample index times 40 ms gives its time, so the 10th advance is
            // 400000 us.
            sample++;
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() { return lastReadUs = sample * 40000L; }
    }

    private static VideoSource source(String path, MediaFormat format) {
        // 1 s at 40 ms per sample gives 25 samples.
        format.setLong(MediaFormat.KEY_DURATION, 1000000);
        // 25 samples of 512 bytes each.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[25 * 512]);
        VideoSource src = new VideoSource(path);
        src.prepare();
        return src;
    }

    @Test
    public void aFrameIsDecodedIntoTheTexture() {
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> out.put(in)));
        VideoDecoder decoder = new VideoDecoder(source("/clip.mp4", MediaFormat.createVideoFormat("video/avc", 320, 240)));
        assertTrue(decoder.prepare());

        assertTrue(decoder.getFrameAt(0));
        assertTrue(decoder.awaitFrame());
        // Any result other than -1 counts as a drawn frame.
        assertNotEquals(-1, decoder.renderFrame());
        decoder.release();
    }

    @Test
    public void withoutAVideoTrackAFrameRequestGivesUpAfterTheWait() {
        VideoSource song = source("/song.m4a", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2));
        VideoDecoder decoder = new VideoDecoder(song);
        // An audio-only source has no video track, so prepare fails.
        assertFalse(decoder.prepare());

        // The wait is 400000 us; nothing decodes, so the request ends there.
        long start = System.currentTimeMillis();
        assertFalse(decoder.getFrameAt(0));
        long waited = System.currentTimeMillis() - start;
        // The lower bound of 390 ms allows clock granularity under 400 ms. The 5 s bound catches a
        // wait that never ends.
        assertTrue("waited " + waited + " ms", waited >= 390 && waited < 5000);

        // The renderer drops a decoder that did not prepare instead of drawing from it.
        new VideoLayerRenderer(song).decodeFrame(0);
    }

    @Test
    @Config(shadows = ShadowTimedExtractor.class)
    public void aFrameAfterTheKeyFrameIsDecodedUpToItsTime() {
        // The default extractor gives every sample time 0. The shadow here steps 40 ms per sample.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> out.put(in)));
        VideoDecoder decoder = new VideoDecoder(source("/clip.mp4", MediaFormat.createVideoFormat("video/avc", 320, 240)));
        assertTrue(decoder.prepare());

        // The seek lands on the key frame at 0; the frames up to 400 ms are decoded, not just two.
        assertTrue(decoder.getFrameAt(400000));
        // Reaching 400000 us means at least 10 advances past the key frame at 0.
        assertTrue("read up to " + ShadowTimedExtractor.lastReadUs, ShadowTimedExtractor.lastReadUs >= 400000);
        decoder.release();
    }
}
