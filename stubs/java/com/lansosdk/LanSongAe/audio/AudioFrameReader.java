// Stand-in written for this project: the decode half of LayerShader2's audio-decoder handle.
package com.lansosdk.LanSongAe.audio;

import com.lansosdk.box.LayerShader2;

public class AudioFrameReader {
    public static long getDurationUs(long handle) { return LayerShader2.decoder(handle).durationUs; }

    /** Bytes of PCM read into out; 0 at the end. */
    public static int readFrame(long handle, byte[] out) {
        LayerShader2.Decoder d = LayerShader2.decoder(handle);
        return d == null ? 0 : d.read(out);
    }
}
