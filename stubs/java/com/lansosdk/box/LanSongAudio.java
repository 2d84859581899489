// Stand-in written for this project: 16-bit little-endian PCM sums and volume, clipped to the sample range.
package com.lansosdk.box;

public class LanSongAudio {
    /** out = a + b * volumeB, sample by sample (out may be a). */
    public static void sampleLS3(byte[] a, byte[] b, float volumeB, byte[] out) {
        int n = Math.min(out.length, Math.min(a.length, b.length));
        for (int i = 0; i + 1 < n; i += 2) put(out, i, sample(a, i) + Math.round(sample(b, i) * volumeB));
    }

    /** out = in * volume. */
    public static void audio1(int channels, byte[] in, float volume, byte[] out) {
        int n = Math.min(in.length, out.length);
        for (int i = 0; i + 1 < n; i += 2) put(out, i, Math.round(sample(in, i) * volume));
    }

    private static int sample(byte[] d, int i) { return (short) ((d[i] & 0xff) | (d[i + 1] << 8)); }

    private static void put(byte[] d, int i, int s) {
        s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
        d[i] = (byte) s;
        d[i + 1] = (byte) (s >> 8);
    }
}
