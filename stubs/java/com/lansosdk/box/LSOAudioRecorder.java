// Stand-in written for this project: the owner of MicRecordThread, with only what the thread touches: its
// state, the output file, and the mono-to-stereo step. The recorder itself is not rebuilt.
package com.lansosdk.box;

import android.media.AudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class LSOAudioRecorder {
    public AudioRecord audioRecord;
    public String savePath;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public long readCount, lastReadTimeNs;
    private OutputStream out;

    /** Opens the output file. */
    static void openOutputFile(LSOAudioRecorder r, File file) {
        try {
            r.out = new FileOutputStream(file);
        } catch (IOException e) {
            LSOLog.e("mic file error", e);
        }
    }

    /** Doubles each 16-bit sample of the first n bytes of in into out (mono to stereo). */
    static void monoToStereo(byte[] out, byte[] in, int n) {
        for (int i = 0; i + 1 < n; i += 2) {
            out[2 * i] = out[2 * i + 2] = in[i];
            out[2 * i + 1] = out[2 * i + 3] = in[i + 1];
        }
    }

    /** Writes stereo PCM to the file. */
    static void writeOutput(LSOAudioRecorder r, byte[] pcm) {
        try {
            if (r.out != null) r.out.write(pcm);
        } catch (IOException e) {
            LSOLog.e("mic write error", e);
        }
    }

    /** Closes the file. */
    static void closeOutputFile(LSOAudioRecorder r) {
        try {
            if (r.out != null) r.out.close();
        } catch (IOException e) {
            LSOLog.e("mic close error", e);
        }
        r.out = null;
    }
}
