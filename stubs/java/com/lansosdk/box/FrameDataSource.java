// Stand-in written for this project: RGBA frames of a video at given times, through MediaMetadataRetriever.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.nio.ByteBuffer;

public class FrameDataSource {
    private final String path;
    public int width, height;
    private long durationUs;
    private MediaMetadataRetriever retriever;

    public FrameDataSource(String path) {
        this.path = path;
        open();
        try {
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        } catch (RuntimeException e) {
            LSOLog.e("frame source error: " + path, e);
        }
    }

    public long getDurationUs() { return durationUs; }

    /** No texture of its own: the layers upload the frames. */
    public int getTextureId() { return -1; }

    public void open() {
        if (retriever != null) return;
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            LSOLog.e("frame source open error: " + path, e);
        }
    }

    /** The frame nearest timeUs, as width x height RGBA; rgba is left as it was when there is none. */
    public void readFrameAt(long timeUs, byte[] rgba) {
        Bitmap b = retriever == null ? null : retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        if (b == null) return;
        Bitmap s = Bitmap.createScaledBitmap(b, width, height, true);
        s.copyPixelsToBuffer(ByteBuffer.wrap(rgba));
    }

    public void close() {
        try {
            if (retriever != null) retriever.release();
        } catch (Exception e) {
            LSOLog.e("frame source close error", e);
        }
        retriever = null;
    }
}
