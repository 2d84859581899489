// Stand-in written for this project: RGBA frames of a GIF, drawn with android.graphics.Movie.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.nio.ByteBuffer;

/**
 * Decodes the GIF only in start(); before it, and after release(), readFrame returns false and
 * getLoopDuration gives 1.
 */
public class GifFrameReader {
    private final String path;
    private Movie movie;
    private Bitmap frame;

    public GifFrameReader(String path, int width, int height, long frameDurationUs) {
        this.path = path;
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void start() { movie = Movie.decodeFile(path); }

    /** Microseconds, at least 1. */
    public long getLoopDuration() { return movie == null ? 1 : Math.max(1, movie.duration() * 1000L); }

    public boolean readFrame(byte[] rgba, long timeUs) {
        if (movie == null) return false;
        movie.setTime((int) (timeUs / 1000));
        frame.eraseColor(0);
        movie.draw(new Canvas(frame), 0, 0);
        frame.copyPixelsToBuffer(ByteBuffer.wrap(rgba));
        return true;
    }

    public void release() {
        movie = null;
        frame.recycle();
    }
}
