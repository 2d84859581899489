package com.fensazo.wsjtds.add.activity;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.fensazo.wsjtds.store.Key;
import com.lansosdk.box.YuvVideoEncoder;
import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The media work of the video tools. Cut and speed copy the video's samples into a new MP4 with new
 * times; reverse and GIF take frames every STEP_US and encode them again.
 */
public class VideoHelper {
    /** Frame step of the reversed video and the GIF: 10 frames a second. */
    static final long STEP_US = 100000;

    /** The video's length in ms; 0 when it can't be read. */
    public static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing duration makes parseLong throw, which lands in the catch and gives 0.
            long ms = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            return ms;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The video's first frame, or null. */
    public static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            retriever.release();
            return frame;
        } catch (Exception e) {
            return null;
        }
    }

    /** A range in ms kept within [0, durationMs], in us; null when nothing is left of it. */
    static long[] range(long startMs, long endMs, long durationMs) {
        long start = Math.max(0, startMs);
        long end = Math.min(endMs, durationMs);
        // Example: 2000 to 9000 ms of a 5000 ms video gives {2000000, 5000000}. An end at or
        // before the start gives null.
        return start < end ? new long[]{start * 1000, end * 1000} : null;
    }

    /** The new time of a sample at timeUs, when the copy starts at baseUs and plays speed times as fast. */
    static long outTime(long timeUs, long baseUs, float speed) {
        // Example: a sample at 3000000 us with base 1000000 at speed 2 lands at 1000000 us. Speed
        // must be above 0.
        return (long) ((timeUs - baseUs) / speed);
    }

    /** The frame times from startUs up to endUs, every STEP_US; last first when reverse. */
    static List<Long> frameTimes(long startUs, long endUs, boolean reverse) {
        List<Long> times = new ArrayList<>();
        // endUs is left out: 0 to 350000 gives 0, 100000, 200000 and 300000.
        for (long t = startUs; t < endUs; t += STEP_US) {
            times.add(t);
        }
        if (reverse) {
            Collections.reverse(times);
        }
        return times;
    }

    /** A new file under Key.SAVE_PATH with the given ending. */
    static String newFile(String ending) {
        File dir = new File(Key.SAVE_PATH);
        dir.mkdirs();
        // Only the name is made here; the file is created by whoever writes to it.
        return new File(dir, "video_" + System.currentTimeMillis() + ending).getPath();
    }

    /**
     * Copies the samples from startUs (from the key frame before it) up to endUs into a new MP4 that
     * plays speed times as fast. The sound is kept only at speed 1, as its samples can't be timed anew.
     */
    public static String copy(String src, long startUs, long endUs, float speed) throws IOException {
        String dst = newFile(".mp4");
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Maps each source track to its muxer track, or to -1 for a track left out.
        int[] tracks = new int[extractor.getTrackCount()];
        long baseUs = startUs;
        for (int i = 0; i < tracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            boolean video = mime.startsWith("video/");
            // Every addTrack must come before muxer.start, so all tracks are added in this first
            // pass.
            tracks[i] = video || speed == 1 && mime.startsWith("audio/") ? muxer.addTrack(format) : -1;
            if (video) {
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    // The rotation must also be set before start, or the copy plays sideways.
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
                extractor.selectTrack(i);
                // The key frame before startUs sets baseUs, so the copy opens on a frame that can
                // be decoded. Example: a start at 3.4 s with key frames every 2 s gives 2 s. A
                // sample time of -1 (no sample) becomes 0.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                baseUs = Math.max(0, Math.min(baseUs, extractor.getSampleTime()));
                extractor.unselectTrack(i);
            }
        }
        muxer.start();
        // Holds one sample at a time.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 21);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i] < 0) {
                continue;
            }
            extractor.selectTrack(i);
            // Every track starts from the video's key frame, so sound and picture keep the same
            // base.
            extractor.seekTo(baseUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            buffer.clear();
            int size;
            // Stops at the end of the track (readSampleData gives -1) or at the first sample at or
            // past endUs.
            while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() < endUs) {
                long time = extractor.getSampleTime();
                // Samples before baseUs are read but dropped, so no output time is negative.
                if (time >= baseUs) {
                    // writeSampleData takes size bytes from offset 0, so the window is set to the
                    // sample just read.
                    buffer.position(0);
                    buffer.limit(size);
                    info.set(0, size, outTime(time, baseUs, speed), extractor.getSampleFlags());
                    muxer.writeSampleData(tracks[i], buffer, info);
                }
                buffer.clear();
                extractor.advance();
            }
            extractor.unselectTrack(i);
        }
        // stop writes the MP4's index, so the file can't be played before it.
        muxer.stop();
        muxer.release();
        extractor.release();
        return dst;
    }

    /** The video's frames, last first, encoded into a new MP4 (without sound). */
    public static String reverse(String src) throws Exception {
        String dst = newFile(".mp4");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);
        long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        // Picks the chroma layout yuv builds for the encoder.
        boolean semiPlanar = YuvVideoEncoder.isNv21Supported();
        YuvVideoEncoder encoder = new YuvVideoEncoder();
        int width = 0;
        int height = 0;
        long pts = 0;
        // Frames are taken every 100 ms from the end back to 0, and each is placed 100 ms after
        // the one before. The result keeps the source's length at 10 frames a second.
        for (long t : frameTimes(0, durationUs, true)) {
            Bitmap frame = retriever.getFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame == null) {
                continue;
            }
            // The size is fixed by the first frame read; every later frame is scaled to it.
            if (width == 0) {
                // The encoder takes sizes in steps of 16; the long side is kept to 640 at most.
                float scale = Math.min(1f, 640f / Math.max(frame.getWidth(), frame.getHeight()));
                // Example: a 1920x1080 frame scales by a third to 640x360, then down to 640x352.
                width = Math.max(16, (int) (frame.getWidth() * scale) / 16 * 16);
                height = Math.max(16, (int) (frame.getHeight() * scale) / 16 * 16);
                if (!encoder.configure3(width, height, width * height * 4, 10, dst)) {
                    throw new IOException("no video encoder");
                }
                encoder.startEncoder();
            }
            byte[] yuv = yuv(Bitmap.createScaledBitmap(frame, width, height, true), semiPlanar);
            // The frame is tried again, with output drained between tries, until the encoder
            // accepts it.
            while (!encoder.queueInputFrame(yuv, pts)) {
                encoder.drainOutput();
            }
            while (encoder.drainOutput() != -1) {
            }
            pts += STEP_US;
        }
        retriever.release();
        // No frame could be read, so the encoder was never configured and there is no file to
        // return.
        if (width == 0) {
            throw new IOException("no frame");
        }
        // After the last frame a null frame is queued, retried the same way.
        while (!encoder.queueInputFrame(null, pts)) {
            encoder.drainOutput();
        }
        // Drains until drainOutput gives -2, stopping after 500 tries so the thread can't loop
        // forever.
        for (int i = 0; i < 500 && encoder.drainOutput() != -2; i++) {
        }
        encoder.release();
        return dst;
    }

    /** A frame in the YUV 4:2:0 layout the encoder takes: U and V interleaved (semiPlanar) or in planes. */
    static byte[] yuv(Bitmap bitmap, boolean semiPlanar) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // Example: 640x352 gives 225280 Y bytes and 112640 bytes of U and V, one pair per 2x2
        // block. Width and height must be even.
        byte[] out = new byte[w * h * 3 / 2];
        int u = w * h;
        // Semi-planar puts U and V in turn after the Y plane, each moving 2 a time. Planar has a U
        // plane of w*h/4 bytes, then a V plane.
        int v = semiPlanar ? u + 1 : u + w * h / 4;
        int step = semiPlanar ? 2 : 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                // BT.601 studio-range coefficients: Y spans 16 to 235, and U and V centre on 128.
                out[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One U and V per 2x2 block, taken from its top-left pixel.
                if (y % 2 == 0 && x % 2 == 0) {
                    out[u] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    out[v] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    u += step;
                    v += step;
                }
            }
        }
        return out;
    }

    /** The frames from startUs to endUs as an animated GIF, 320 wide at most, that loops. */
    public static String gif(String src, long startUs, long endUs) throws IOException {
        String dst = newFile(".gif");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);
        BitmapGifEncoder gif = new BitmapGifEncoder();
        gif.start(dst);
        // 100 ms a frame, the same as the frame step, so the GIF plays in real time.
        gif.setDelay((int) (STEP_US / 1000));
        // 0 loops the GIF forever.
        gif.setRepeat(0);
        int frames = 0;
        for (long t : frameTimes(startUs, endUs, false)) {
            Bitmap frame = retriever.getFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame != null) {
                gif.addFrame(frame);
                frames++;
            }
        }
        retriever.release();
        gif.finish();
        // finish runs first, so the file is closed even when no frame was added.
        if (frames == 0) {
            throw new IOException("no frame");
        }
        return dst;
    }

    /** AnimatedGifEncoder reads java.awt images, which Android lacks; this hands it a Bitmap's pixels. */
    static class BitmapGifEncoder extends AnimatedGifEncoder {
        void addFrame(Bitmap frame) throws IOException {
            if (!sizeSet) {
                // Example: a 1280x720 frame becomes 320x180. Narrower frames keep their size.
                float scale = Math.min(1f, 320f / frame.getWidth());
                setSize((int) (frame.getWidth() * scale), (int) (frame.getHeight() * scale));
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(frame, width, height, true);
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            pixels = new byte[argb.length * 3];
            for (int i = 0; i < argb.length; i++) {
                // blue, green, red: the order the encoder's colour table is built from
                pixels[i * 3] = (byte) argb[i];
                pixels[i * 3 + 1] = (byte) (argb[i] >> 8);
                pixels[i * 3 + 2] = (byte) (argb[i] >> 16);
            }
            analyzePixels();
            // The first frame writes the global header and palette, and the loop block only when
            // repeat is 0 or above. Later frames carry their own palette after the image
            // descriptor.
            if (firstFrame) {
                writeLSD();
                writePalette();
                if (repeat >= 0) {
                    writeNetscapeExt();
                }
            }
            writeGraphicCtrlExt();
            writeImageDesc();
            if (!firstFrame) {
                writePalette();
            }
            writePixels();
            // Cleared last, so the header is written only once.
            firstFrame = false;
        }
    }
}
