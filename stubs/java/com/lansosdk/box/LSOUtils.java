// Stand-in written for this project: the SDK's time, size, buffer and bitmap helpers.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.Arrays;

public class LSOUtils {
    public static long abs(long v) { return Math.abs(v); }
    public static long currentTimeMs() { return System.currentTimeMillis(); }
    public static long nowMillis() { return System.currentTimeMillis(); }

    public static void sleepMs(int ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    /** Rounds up to whole 4096-byte slices. */
    public static int alignBufferSize(int size) { return (size + 4095) / 4096 * 4096; }
    public static int alignEven(int v) { return (v + 1) & ~1; }
    public static int clampIndex(int index, int last) { return Math.max(0, Math.min(index, last)); }
    public static byte[] allocateBytes(int size) { return new byte[size]; }

    /** About 4 bits a pixel, 3.7 Mbit/s at 1280x720. */
    public static int suggestBitrate(int pixels) { return pixels * 4; }
    public static int calcBitrate(int w, int h, int fps) { return suggestBitrate(w * h) * fps / 25; }

    /** Black YUV 4:2:0: the luma plane 0, the chroma 128. */
    public static void initYuvBuffer(byte[] buf, int w, int h) {
        Arrays.fill(buf, 0, w * h, (byte) 0);
        Arrays.fill(buf, w * h, buf.length, (byte) 128);
    }

    public static Bitmap ensureArgb(Bitmap b) {
        return b.getConfig() == Bitmap.Config.ARGB_8888 ? b : b.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static long getDurationUs(String path) {
        VideoSource s = new VideoSource(path);
        return s.prepare() ? s.getDurationUs() : 0;
    }

    /** Background for green-screen matting (the GPU matting passes are stand-ins): plain black. */
    public static Bitmap getMattingBitmap() {
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff000000);
        return b;
    }

    private static float scale(int w, int h, int boxW, int boxH, boolean crop) {
        float sx = boxW / (float) w, sy = boxH / (float) h;
        return crop ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    /** Fits inside the box, keeping the aspect. */
    public static FrameSize fitVideoSize(int w, int h, int boxW, int boxH) {
        float s = scale(w, h, boxW, boxH, false);
        return new FrameSize(Math.round(w * s), Math.round(h * s));
    }

    /** Covers the whole box, keeping the aspect. */
    public static FrameSize fillCropSize(int w, int h, int boxW, int boxH) {
        float s = scale(w, h, boxW, boxH, true);
        return new FrameSize(Math.round(w * s), Math.round(h * s));
    }

    public static ScaledSize getVideoScaleSize(int w, int h, int boxW, int boxH) {
        float s = scale(w, h, boxW, boxH, false);
        return new ScaledSize(w * s, h * s);
    }

    public static ScaledSize getCropFillSize(int w, int h, int boxW, int boxH) {
        float s = scale(w, h, boxW, boxH, true);
        return new ScaledSize(w * s, h * s);
    }
}
