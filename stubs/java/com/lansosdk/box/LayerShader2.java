// Stand-in written for this project: the SDK's native image-size and audio-decoder calls. Image sizes come
// from BitmapFactory; a decoder handle (foxA1) is a MediaExtractor + MediaCodec that gives 16-bit PCM.
package com.lansosdk.box;

import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LayerShader2 {
    /** One audio decoder; read() fills a buffer with PCM in the source's rate and channels. */
    public static final class Decoder {
        private final MediaExtractor extractor;
        private final MediaCodec codec;
        public int channels, sampleRate;
        public final long durationUs;
        private ByteBuffer pending;
        private boolean inputDone, outputDone;

        Decoder(MediaExtractor extractor, MediaCodec codec, MediaFormat format) {
            this.extractor = extractor;
            this.codec = codec;
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        }

        public boolean isEnded() { return outputDone && (pending == null || !pending.hasRemaining()); }

        /** Fills out and returns its length; at the end returns what was left (the rest zeroed), 0 once empty. */
        public int read(byte[] out) {
            int n = 0;
            while (n < out.length && !isEnded()) {
                if (pending != null && pending.hasRemaining()) {
                    int k = Math.min(out.length - n, pending.remaining());
                    pending.get(out, n, k);
                    n += k;
                } else {
                    pump();
                }
            }
            Arrays.fill(out, n, out.length, (byte) 0);
            return n;
        }

        private void pump() {
            if (!inputDone) {
                int i = codec.dequeueInputBuffer(10000);
                if (i >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(i), 0);
                    if (size < 0) {
                        codec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(i, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int o = codec.dequeueOutputBuffer(info, 10000);
            if (o >= 0) {
                ByteBuffer b = codec.getOutputBuffer(o);
                byte[] pcm = new byte[info.size];
                b.position(info.offset);
                b.get(pcm);
                pending = ByteBuffer.wrap(pcm);
                codec.releaseOutputBuffer(o, false);
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            } else if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat f = codec.getOutputFormat();
                channels = f.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                sampleRate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            } else if (o == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone) {
                outputDone = true;
            }
        }

        public void release() {
            codec.stop();
            codec.release();
            extractor.release();
        }

        /** The first audio track of path, or null. */
        public static Decoder open(String path) {
            MediaExtractor ex = new MediaExtractor();
            try {
                ex.setDataSource(path);
                for (int i = 0; i < ex.getTrackCount(); i++) {
                    MediaFormat f = ex.getTrackFormat(i);
                    String mime = f.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        ex.selectTrack(i);
                        MediaCodec c = MediaCodec.createDecoderByType(mime);
                        c.configure(f, null, null, 0);
                        c.start();
                        return new Decoder(ex, c, f);
                    }
                }
            } catch (Exception e) {
                LSOLog.e("audio decoder open error: " + path, e);
            }
            ex.release();
            return null;
        }
    }

    private static final Map<Long, Decoder> decoders = new HashMap<>();
    private static long nextHandle = 1;

    public static synchronized Decoder decoder(long handle) { return decoders.get(handle); }

    /** Opens a decoder; 0 when the file has no audio that decodes. */
    public static synchronized long foxA1(String path) {
        Decoder d = Decoder.open(path);
        if (d == null) return 0;
        decoders.put(nextHandle, d);
        return nextHandle++;
    }

    public static synchronized void foxA3(long handle) {
        Decoder d = decoders.remove(handle);
        if (d != null) d.release();
    }

    public static boolean foxA4(long handle) { Decoder d = decoder(handle); return d == null || d.isEnded(); }
    public static int foxA5(long handle) { return decoder(handle).channels; }
    public static int foxA6(long handle) { return decoder(handle).sampleRate; }

    /** Bytes per decoded slice: 4096, as the mixer takes. */
    public static int foxA7(long handle) { return 4096; }

    public static int width(String path) { return bounds(path).outWidth; }
    public static int height(String path) { return bounds(path).outHeight; }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o;
    }
}
