// Stand-in written for this project: probes a media file with MediaExtractor (a GIF with android.graphics.Movie).
package com.lansosdk.box;

import android.graphics.Movie;
import android.media.MediaExtractor;
import android.media.MediaFormat;

public class VideoSource {
    public String filePath;
    /** 25 when the file names no frame rate. */
    public float vFrameRate = 25;
    public int aSampleRate;
    private int width, height;
    private long durationUs, audioDurationUs;
    private boolean hasAudio;

    public VideoSource(String path) { filePath = path; }

    /** True when the file has a video track, an audio track or a GIF picture. */
    public boolean prepare() {
        MediaExtractor ex = new MediaExtractor();
        try {
            ex.setDataSource(filePath);
            for (int i = 0; i < ex.getTrackCount(); i++) {
                MediaFormat f = ex.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                long d = f.containsKey(MediaFormat.KEY_DURATION) ? f.getLong(MediaFormat.KEY_DURATION) : 0;
                if (mime.startsWith("video/") && width == 0) {
                    width = f.getInteger(MediaFormat.KEY_WIDTH);
                    height = f.getInteger(MediaFormat.KEY_HEIGHT);
                    durationUs = d;
                    if (f.containsKey(MediaFormat.KEY_FRAME_RATE)) try {
                        vFrameRate = f.getInteger(MediaFormat.KEY_FRAME_RATE);
                    } catch (ClassCastException e) {
                        vFrameRate = f.getFloat(MediaFormat.KEY_FRAME_RATE);
                    }
                } else if (mime.startsWith("audio/") && !hasAudio) {
                    hasAudio = true;
                    aSampleRate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    audioDurationUs = d;
                }
            }
        } catch (Exception e) {
            LSOLog.w("media probe: " + e);
        } finally {
            ex.release();
        }
        if (width == 0 && !hasAudio && filePath != null && filePath.toLowerCase().endsWith(".gif")) {
            Movie gif = Movie.decodeFile(filePath);
            if (gif != null) {
                width = gif.width();
                height = gif.height();
                durationUs = gif.duration() * 1000L;
            }
        }
        if (width == 0) durationUs = audioDurationUs;
        return width > 0 || hasAudio;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getDurationUs() { return durationUs; }
    public long getAudioDurationUs() { return audioDurationUs; }
    public long getFrameIntervalUs() { return (long) (1000000 / vFrameRate); }
    public boolean hasAudio() { return hasAudio; }
}
