// Stand-in written for this project: temporary files of the template camera, through FileUtil.
package com.lansosdk.box;

public class FileCache {
    public static String createAudioPath() { return FileUtil.createPath(FileUtil.cacheDir(), "m4a"); }
    public static String createTempPath() { return FileUtil.createMp4Path(); }
    public static boolean fileExists(String path) { return FileUtil.exists(path); }
    public static void deleteFile(String path) { FileUtil.deleteFile(path); }
}
