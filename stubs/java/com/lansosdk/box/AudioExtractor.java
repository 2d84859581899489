// Stand-in written for this project: decodes a file's audio to the raw 16-bit 44.1 kHz stereo PCM that
// AudioMusicPlayer(path, duration) plays (nearest-sample rate change, mono doubled).
package com.lansosdk.box;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioExtractor {
    /** Path of the new PCM file, or null when there is no audio. */
    public String extractAudio(String path) {
        LayerShader2.Decoder d = LayerShader2.Decoder.open(path);
        if (d == null) return null;
        String out = FileUtil.createPath(FileUtil.cacheDir(), "pcm");
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            byte[] in = new byte[4096];
            long src = 0, dst = 0;
            int n;
            while ((n = d.read(in)) > 0) {
                int frame = 2 * d.channels;
                for (int f = 0; f + frame <= n; f += frame, src++) {
                    int r = d.channels > 1 ? f + 2 : f;
                    for (; dst * d.sampleRate / 44100 <= src; dst++) {
                        os.write(in, f, 2);
                        os.write(in, r, 2);
                    }
                }
            }
            return out;
        } catch (IOException e) {
            LSOLog.e("extract audio error", e);
            FileUtil.deleteFile(out);
            return null;
        } finally {
            d.release();
        }
    }
}
