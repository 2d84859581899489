// Stand-in written for this project: the SDK's file helper (new file names, existence, delete).
package com.lansosdk.box;

import android.content.Context;

import java.io.File;

public class FileUtil {
    private static int counter;

    static String cacheDir() {
        Context c = EncoderUtil.appContext;
        return c != null ? c.getCacheDir().getAbsolutePath() : System.getProperty("java.io.tmpdir");
    }

    /** A path in dir that no file has yet; the file itself is not made. */
    public static synchronized String createPath(String dir, String ext) {
        new File(dir).mkdirs();
        File f;
        do {
            f = new File(dir, "lso_" + System.currentTimeMillis() + "_" + (counter++) + "." + ext);
        } while (f.exists());
        return f.getAbsolutePath();
    }

    public static String createMp4Path() { return createPath(cacheDir(), "mp4"); }
    public static String createRecordPath() { return createMp4Path(); }
    public static String createVideoPath() { return createMp4Path(); }

    public static boolean exists(String path) { return path != null && new File(path).exists(); }
    public static boolean fileExist(String path) { return exists(path); }

    public static void deleteFile(String path) {
        if (path != null) new File(path).delete();
    }
}
