// Stand-in written for this project: makes audio files from a video's audio track.
package com.lansosdk.box;

public class AudioPathResolver {
    /** Raw 16-bit 44.1 kHz stereo PCM (see AudioExtractor). */
    public String resampleAudio(String videoPath) { return new AudioExtractor().extractAudio(videoPath); }

    /** The audio track alone in a new MP4 file, or null. */
    public String executeGetAudioTrack(String videoPath) { return resolve(videoPath, Long.MAX_VALUE); }

    /** As executeGetAudioTrack, cut at durationUs. */
    public String resolve(String path, long durationUs) {
        String out = FileCache.createAudioPath();
        return DrawPadAllRunnable2.remux(null, path, durationUs, out) ? out : null;
    }
}
