// Stand-in written for this project: puts background audio, cut to the recording's length, under a recorded video.
package com.lansosdk.box;

public class MediaMerger {
    public static void merge(String videoPath, float durationS, String audioPath, String outPath) {
        DrawPadAllRunnable2.remux(videoPath, audioPath, (long) (durationS * 1000000), outPath);
    }
}
