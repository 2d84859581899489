// Stand-in written for this project: mixes audio files (each decoded to 44.1 kHz stereo, scaled by its volume)
// into one AAC file of the set length.
package com.lansosdk.box;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioMuxer {
    public static class Track {
        final String path;
        float volume = 1f;

        Track(String path) { this.path = path; }

        public Track setVolume(float volume) { this.volume = volume; return this; }
    }

    private final List<Track> tracks = new ArrayList<>();
    private long durationUs;
    private String outputPath;

    public void setDurationUs(long durationUs) { this.durationUs = durationUs; }

    /** A null path is left out. */
    public Track addAudio(String path, long durationUs, long startUs) {
        Track t = new Track(path);
        if (path != null) tracks.add(t);
        return t;
    }

    public void mix() {
        if (tracks.isEmpty()) return;
        List<String> pcm = new ArrayList<>();
        List<InputStream> in = new ArrayList<>();
        outputPath = FileCache.createAudioPath();
        BoxEncoder encoder = new BoxEncoder();
        encoder.init(outputPath, 2, 44100, 128000);
        try {
            for (Track t : tracks) {
                String p = new AudioExtractor().extractAudio(t.path);
                pcm.add(p);
                in.add(p == null ? null : new FileInputStream(p));
            }
            byte[] sum = new byte[4096], slice = new byte[4096];
            long total = durationUs * 44100 / 1000000 * 4;
            for (long done = 0; done < total; done += sum.length) {
                Arrays.fill(sum, (byte) 0);
                for (int i = 0; i < tracks.size(); i++) {
                    Arrays.fill(slice, (byte) 0);
                    if (in.get(i) != null) in.get(i).read(slice);
                    LanSongAudio.sampleLS3(sum, slice, tracks.get(i).volume, sum);
                }
                encoder.encode(sum, done / 4 * 1000 / 44100);
            }
        } catch (IOException e) {
            LSOLog.e("audio mix error", e);
        } finally {
            encoder.release();
            for (InputStream s : in) try { if (s != null) s.close(); } catch (IOException e) { }
            for (String p : pcm) FileUtil.deleteFile(p);
        }
    }

    public String getOutputPath() { return outputPath; }
}
