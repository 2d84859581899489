// Stand-in written for this project: the SDK's encoder, on MediaCodec + MediaMuxer. As used by AudioEncoder
// it writes PCM (16-bit) as AAC in an MP4/M4A file; VideoEncoder uses it for video from a Surface.
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BoxEncoder {
    MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private boolean muxing;
    private long lastPtsUs = -1;
    private int bytesPerSecond = 176400;

    void open(MediaFormat format, String path) throws IOException {
        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        onConfigured();
        codec.start();
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void onConfigured() { }

    public void init(String path, int channels, int sampleRate, int bitrate) {
        bytesPerSecond = sampleRate * channels * 2;
        MediaFormat f = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        f.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        f.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        f.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        try {
            open(f, path);
        } catch (Exception e) {
            LSOLog.e("audio encoder init error", e);
            release();
        }
    }

    /** PCM in as many input buffers as it takes, each stamped by its place in the stream. */
    public void encode(byte[] pcm, long ptsMs) {
        for (int off = 0; codec != null && off < pcm.length; ) {
            int n = queue(pcm, off, ptsMs * 1000 + off * 1000000L / bytesPerSecond, 0);
            if (n <= 0) break;
            off += n;
        }
    }

    /** Bytes queued from data at off, -1 when no input buffer came free. */
    private int queue(byte[] data, int off, long ptsUs, int flags) {
        int i = -1;
        for (int tries = 0; tries < 100 && (i = codec.dequeueInputBuffer(10000)) < 0; tries++) drain(false);
        if (i < 0) return -1;
        ByteBuffer in = codec.getInputBuffer(i);
        in.clear();
        int n = data == null ? 0 : Math.min(in.remaining(), data.length - off);
        if (n > 0) in.put(data, off, n);
        codec.queueInputBuffer(i, 0, n, ptsUs, flags);
        drain(false);
        return n;
    }

    void endInput() { queue(null, 0, Math.max(lastPtsUs, 0), MediaCodec.BUFFER_FLAG_END_OF_STREAM); }

    /** Writes what the codec has ready; with end set, waits for the end of the stream. */
    void drain(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int idle = 0; idle < 100; ) {
            int o = codec.dequeueOutputBuffer(info, end ? 10000 : 0);
            if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxing = true;
            } else if (o >= 0) {
                if (muxing && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(o), info);
                    lastPtsUs = info.presentationTimeUs;
                }
                codec.releaseOutputBuffer(o, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            } else if (!end) {
                return;
            } else {
                idle++;
            }
        }
    }

    /** Timestamp of the last sample written, -1 before the first. */
    long lastPtsUs() { return lastPtsUs; }

    /** Ends the stream and closes the file. */
    public void release() {
        if (codec != null) {
            try {
                endInput();
                drain(true);
                codec.stop();
            } catch (Exception e) {
                LSOLog.e("encoder stop error", e);
            }
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            if (muxing) muxer.stop();
            muxer.release();
            muxer = null;
            muxing = false;
        }
    }
}
