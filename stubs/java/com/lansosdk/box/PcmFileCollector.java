// Stand-in written for this project: appends decoded PCM to a new file.
package com.lansosdk.box;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PcmFileCollector {
    private final String path = FileUtil.createPath(FileUtil.cacheDir(), "pcm");
    private OutputStream out;

    public PcmFileCollector() {
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
        } catch (IOException e) {
            LSOLog.e("pcm file error", e);
        }
    }

    public void write(byte[] pcm) {
        try {
            if (out != null) out.write(pcm);
        } catch (IOException e) {
            LSOLog.e("pcm write error", e);
        }
    }

    /** Closes the file and returns its path. */
    public String finish() {
        try {
            if (out != null) out.close();
        } catch (IOException e) {
            LSOLog.e("pcm close error", e);
        }
        out = null;
        return path;
    }
}
