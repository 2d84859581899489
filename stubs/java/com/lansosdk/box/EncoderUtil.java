// Stand-in written for this project: the SDK's byte, file, size and thread helpers.
package com.lansosdk.box;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EncoderUtil {
    public static Context appContext;
    private static final Set<String> threads = Collections.synchronizedSet(new HashSet<String>());

    /** Rounds down to whole 16-bit stereo frames (4 bytes). */
    public static int alignOffset(int offset) { return offset & ~3; }

    public static void copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    public static long currentTimeMillis() { return System.currentTimeMillis(); }

    /** w x h scaled to fit inside boxW x boxH, keeping its aspect. */
    public static LayerSize fitSize(int w, int h, int boxW, int boxH) {
        float s = Math.min(boxW / (float) w, boxH / (float) h);
        return new LayerSize(w * s, h * s);
    }

    public static int getSuggestBitRate(int pixels, int level) { return LSOUtils.suggestBitrate(pixels); }

    public static void initNv21Buffer(byte[] buf, int w, int h) { LSOUtils.initYuvBuffer(buf, w, h); }

    /** Reads buf.length bytes from offset; returns the count read (short at the end), -1 on error. */
    public static int readFromFile(String path, byte[] buf, int offset) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            f.seek(offset);
            int n = 0, r;
            while (n < buf.length && (r = f.read(buf, n, buf.length - n)) > 0) n += r;
            return n;
        } catch (IOException e) {
            return -1;
        }
    }

    public static void registerThread(String name) { threads.add(name); }
    public static void unregisterThread(String name) { threads.remove(name); }

    public static void sleepMs(int ms) { LSOUtils.sleepMs(ms); }
}
