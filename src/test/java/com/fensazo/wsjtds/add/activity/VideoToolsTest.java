/*
 * Runs the cut, speed, reverse and GIF screens end to end on fake media set up through Robolectric
 * shadows. clip registers one path with a video track, an audio track, a 1000 ms duration and one
 * frame. frames registers only retriever frames, 100 ms apart. open builds a tool activity with
 * the path as its "path" extra. start taps start, waits until the result text stops ending in "…",
 * and turns that text into the saved file, or into null. Each test then checks the saved file's
 * bytes or, for the GIF, decodes it.
 */
package com.fensazo.wsjtds.add.activity;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.madgag.gif.fmsware.GifDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Each tool on a short video. Robolectric's MediaExtractor gives each track's bytes as one sample
 * at time 0, its MediaMuxer writes the samples' bytes as they come, its MediaCodec encoder copies
 * its input, and its MediaMetadataRetriever gives the frames a test adds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoToolsTest {
    /**
     * The video samples are filled with 1 and the audio samples with 2, so in the cut output the
     * 3000 video bytes and the 500 audio bytes can be told apart and located.
     */
    private static final byte[] VIDEO = new byte[3000];
    private static final byte[] AUDIO = new byte[500];

    static {
        Arrays.fill(VIDEO, (byte) 1);
        Arrays.fill(AUDIO, (byte) 2);
    }

    /** A 1 s clip with a video and a sound track. */
    private static String clip() {
        String path = "/clip.mp4";
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 320, 240), VIDEO);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), AUDIO);
        // The duration is given in milliseconds as a string; 1000 makes the cut screen's end field
        // show "1.0" seconds, as the cut test checks.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame(Color.BLUE, 320, 240));
        return path;
    }

    /** A clip of one frame every 100 ms in the given colours. */
    private static String frames(int w, int h, int... colors) {
        String path = "/frames.mp4";
        // The duration equals the frame count times 100 ms, e.g. three colours give "300".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(colors.length * 100));
        for (int i = 0; i < colors.length; i++) {
            // Frame times are in microseconds: i * 100000 µs puts frame i at i * 100 ms.
            ShadowMediaMetadataRetriever.addFrame(path, i * 100000L, frame(colors[i], w, h));
        }
        return path;
    }

    private static Bitmap frame(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static <T extends Activity> T open(Class<T> cls, String path) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("path", path)).setup().get();
    }

    /** Taps start and waits for the result line; returns the saved file, or null with the toast shown. */
    private static File start(Activity tool) throws Exception {
        TextView result = tool.findViewById(R.id.tv_result);
        tool.findViewById(R.id.tv_start).performClick();
        // await returns silently after 1000 rounds. A tool that never finishes therefore leaves
        // text ending in "…", and the startsWith assertion below fails instead of a timeout.
        await(() -> !result.getText().toString().endsWith("…"));
        String text = result.getText().toString();
        if (text.isEmpty()) {
            return null;
        }
        assertTrue(text, text.startsWith("已保存到："));
        // The saved path follows the prefix directly, with no separator.
        return new File(text.substring("已保存到：".length()));
    }

    @Test
    public void aCutKeepsPictureAndSoundOfTheRange() throws Exception {
        VideoCutActivity cut = open(VideoCutActivity.class, clip());
        EditText start = cut.findViewById(R.id.et_start);
        EditText end = cut.findViewById(R.id.et_end);
        assertEquals("1.0", end.getText().toString());
        // A start of 2 s lies past the 1.0 s clip, so nothing is saved and the range toast is
        // shown.
        start.setText("2");
        assertEquals(null, start(cut));
        assertEquals("请输入视频时长内的开始和结束时间", ShadowToast.getTextOfLatestToast());

        start.setText("0");
        File out = start(cut);
        // The shadow muxer writes samples as they come, so the expected file is the 3000 video
        // bytes followed by the 500 audio bytes, 3500 in all.
        byte[] both = new byte[3500];
        System.arraycopy(VIDEO, 0, both, 0, 3000);
        System.arraycopy(AUDIO, 0, both, 3000, 500);
        assertArrayEquals(both, Files.readAllBytes(out.toPath()));
        assertTrue(out.getName().endsWith(".mp4"));
    }

    @Test
    public void anotherSpeedKeepsThePictureOnly() throws Exception {
        VideoSpeedActivity speed = open(VideoSpeedActivity.class, clip());
        EditText et = speed.findViewById(R.id.et_speed);
        // The speed row is visible from the start.
        assertEquals(View.VISIBLE, speed.findViewById(R.id.ll_speed).getVisibility());
        // A speed of 0 is refused with a toast and no file.
        et.setText("0");
        assertEquals(null, start(speed));
        assertEquals("请输入大于 0 的倍速", ShadowToast.getTextOfLatestToast());

        et.setText("2");
        // At speed 2 the output equals VIDEO alone: the sound track is not written.
        assertArrayEquals(VIDEO, Files.readAllBytes(start(speed).toPath()));
    }

    @Test
    public void aReversedVideoHoldsTheFramesLastFirst() throws Exception {
        // Registers an AVC encoder that offers the semi-planar YUV colour format, so the reverse
        // screen can find an encoder to configure.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setColorFormats(new int[]{COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        // The encoder copies each input buffer to its output, so the saved file holds the raw
        // frames the screen fed in.
        ShadowMediaCodec.addEncoder("test.avc.encoder", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        File out = start(open(VideoBackRunActivity.class, frames(32, 32, Color.BLACK, Color.GRAY, Color.WHITE)));

        // Three NV12 frames of 32 x 32; their brightness: white, grey, black.
        byte[] yuv = Files.readAllBytes(out.toPath());
        // A 32 x 32 NV12 frame is 1024 luma bytes plus 512 chroma bytes, 1536 in all; three frames
        // give 4608.
        assertEquals(3 * 1536, yuv.length);
        // Each frame's first byte is its first luma sample. In limited range, white is 235 and
        // black 16; grey 0x88 (136) maps to 16 + 219 * 136 / 255 ≈ 133. The frames were added
        // black, grey, white, so the order white, grey, black shows they were reversed.
        assertEquals(235, yuv[0] & 255);
        assertEquals(133, yuv[1536] & 255);
        assertEquals(16, yuv[3072] & 255);
    }

    @Test
    public void aGifHoldsTheFramesOfTheRange() throws Exception {
        // Two 40 x 20 frames, red at 0 ms and blue at 100 ms.
        MakeGifActivity gif = open(MakeGifActivity.class, frames(40, 20, Color.RED, Color.BLUE));
        File out = start(gif);

        GifDecoder decoder = new GifDecoder();
        assertEquals(GifDecoder.STATUS_OK, decoder.read(new FileInputStream(out)));
        assertEquals(2, decoder.getFrameCount());
        // The delay is read in milliseconds and matches the 100 ms frame spacing.
        assertEquals(100, decoder.getDelay(0));
        assertEquals(40, decoder.getFrame(0).getWidth());
        assertEquals(Color.RED, decoder.getFrame(0).getRGB(5, 5));
        assertEquals(Color.BLUE, decoder.getFrame(1).getRGB(5, 5));
    }
}
