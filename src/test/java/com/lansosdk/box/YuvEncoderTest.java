/*
 * Checks BufferVideoEncoder and YuvVideoEncoder against an AVC encoder registered on Robolectric's
 * codec list with chosen color formats. That codec copies its input to its output and records the
 * format it is configured with, so each test can see which color layout was picked. The buffer
 * encoder takes the first YUV layout listed. The YUV encoder takes semi-planar wherever it is
 * listed and refuses a codec with neither layout. A full encode writes every input byte to the
 * muxed file, and an output path that cannot be written makes the start calls fail.
 */
package com.lansosdk.box;

import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/** On Robolectric's MediaCodecList, MediaCodec (an encoder that copies its input) and MediaMuxer. */
@RunWith(RobolectricTestRunner.class)
public class YuvEncoderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Set by the codec's onConfigured to the last format passed to configure.
     */
    private MediaFormat configured;

    private void addAvcEncoder(int... colorFormats) {
        // Lists the codec as an encoder with a 1920x1080 AVC format and exactly the given color
        // formats, in that order.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setColorFormats(colorFormats).build())
                .build());
        // Registered under the codec's name, so an encoder created by that name uses this copying
        // codec.
        ShadowMediaCodec.addEncoder("test.avc.encoder", new ShadowMediaCodec.CodecConfig(8192, 8192, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) { out.put(in); }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) { configured = format; }
        }));
    }

    private String output() { return new File(dir.getRoot(), "out.mp4").getPath(); }

    @Test
    public void framesAreEncodedIntoAnMp4() {
        addAvcEncoder(COLOR_FormatYUV420SemiPlanar);
        BufferVideoEncoder encoder = new BufferVideoEncoder();
        assertTrue(encoder.configure2(64, 64, 200000, output()));
        encoder.start();
        // NV12 at 64x64 needs 64*64 luma bytes plus half as many chroma bytes: 4096 + 2048 = 6144.
        byte[] nv12 = new byte[64 * 64 * 3 / 2];
        for (int i = 0; i < 25; i++) {
            assertTrue(encoder.queueInputFrame(nv12, i * 40000L));
            encoder.drainOutput();
        }
        // A null frame queues the end of the stream. Draining then repeats, at most 50 times,
        // until drainOutput returns -2.
        encoder.queueInputFrame(null, 25 * 40000L);
        for (int i = 0; i < 50 && encoder.drainOutput() != -2; i++) { }
        encoder.stop();

        // Because the codec copies, the output equals the input: 25 * 6144 = 153600 bytes, both as
        // counted and in the file.
        assertEquals(25L * nv12.length, encoder.getBytesWritten());
        assertEquals(25L * nv12.length, new File(output()).length());
    }

    @Test
    public void theBufferEncoderTakesTheFirstYuvLayoutTheCodecLists() {
        addAvcEncoder(COLOR_Format32bitARGB8888, COLOR_FormatYUV420Planar, COLOR_FormatYUV420SemiPlanar);
        // ARGB is listed first but skipped, and planar comes before semi-planar, so planar is
        // chosen.
        new BufferVideoEncoder().configure2(64, 64, 200000, output());
        assertEquals(COLOR_FormatYUV420Planar, configured.getInteger(MediaFormat.KEY_COLOR_FORMAT));
    }

    @Test
    public void theYuvEncoderPrefersSemiPlanarInAnyOrder() throws Exception {
        addAvcEncoder(COLOR_FormatYUV420Planar, COLOR_FormatYUV420SemiPlanar);
        assertTrue(YuvVideoEncoder.isNv21Supported());
        new YuvVideoEncoder().configure3(64, 64, 200000, 25, output());
        assertEquals(COLOR_FormatYUV420SemiPlanar, configured.getInteger(MediaFormat.KEY_COLOR_FORMAT));
    }

    @Test
    public void theYuvEncoderRefusesACodecWithNeitherLayout() throws Exception {
        addAvcEncoder(COLOR_Format32bitARGB8888);
        assertFalse(YuvVideoEncoder.isNv21Supported());
        try {
            new YuvVideoEncoder().configure3(64, 64, 200000, 25, output());
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void theYuvEncoderTellsWhenItCannotStart() throws Exception {
        addAvcEncoder(COLOR_FormatYUV420SemiPlanar);
        YuvVideoEncoder encoder = new YuvVideoEncoder();
        // configure3 succeeds on a path under a folder that does not exist, but both start calls
        // must then return false.
        assertTrue(encoder.configure3(64, 64, 200000, 25, new File(dir.getRoot(), "missing/out.mp4").getPath()));
        assertFalse(encoder.startEncoder());
        assertFalse(encoder.startMuxer(0));
        encoder.release();
    }
}
