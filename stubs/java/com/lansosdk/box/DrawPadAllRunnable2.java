// Stand-in written for this project: joins a video track and an audio track into one MP4 (MediaExtractor + MediaMuxer).
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DrawPadAllRunnable2 {
    public static boolean mergeAudioVideo(String videoPath, String audioPath, String outPath) {
        return remux(videoPath, audioPath, Long.MAX_VALUE, outPath);
    }

    /** The video track of videoPath and the audio track of audioPath (cut at audioLimitUs), either may be null. */
    static boolean remux(String videoPath, String audioPath, long audioLimitUs, String outPath) {
        MediaExtractor video = null, audio = null;
        MediaMuxer muxer = null;
        try {
            MediaFormat[] vf = new MediaFormat[1], af = new MediaFormat[1];
            video = open(videoPath, "video/", vf);
            audio = open(audioPath, "audio/", af);
            if (video == null && audio == null) return false;
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int vt = video != null ? muxer.addTrack(vf[0]) : -1, at = audio != null ? muxer.addTrack(af[0]) : -1;
            muxer.start();
            if (video != null) copy(video, muxer, vt, Long.MAX_VALUE);
            if (audio != null) copy(audio, muxer, at, audioLimitUs);
            muxer.stop();
            return true;
        } catch (Exception e) {
            LSOLog.e("merge audio video error", e);
            FileUtil.deleteFile(outPath);
            return false;
        } finally {
            if (video != null) video.release();
            if (audio != null) audio.release();
            if (muxer != null) muxer.release();
        }
    }

    private static MediaExtractor open(String path, String mimePrefix, MediaFormat[] format) throws IOException {
        if (path == null) return null;
        MediaExtractor ex = new MediaExtractor();
        ex.setDataSource(path);
        for (int i = 0; i < ex.getTrackCount(); i++) {
            format[0] = ex.getTrackFormat(i);
            if (format[0].getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
                ex.selectTrack(i);
                return ex;
            }
        }
        ex.release();
        return null;
    }

    private static void copy(MediaExtractor ex, MediaMuxer muxer, int track, long limitUs) {
        ByteBuffer buf = ByteBuffer.allocate(4 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            ((Buffer) buf).clear();
            int size = ex.readSampleData(buf, 0);
            if (size < 0 || ex.getSampleTime() > limitUs) break;
            ((Buffer) buf).position(0).limit(size);
            info.set(0, size, ex.getSampleTime(), ex.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC);
            muxer.writeSampleData(track, buf, info);
            ex.advance();
        }
    }
}
