// Stand-in written for this project: the segment-recording camera, with only what its tasks touch. The engine
// is not rebuilt: its steps (merge, clean up, notify) only record what they can from the segment list.
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

public class LSOCameraRunnable {
    /** The segment being recorded. */
    public interface Segment {
        String getPath();
        long getDurationUs();
    }

    public final Object recordLock = new Object();
    public final List<LSORecordFile> recordFiles = new ArrayList<>();
    public final List<LSOCamAudioLayer> audioLayers = new ArrayList<>();
    public Segment currentSegment;
    public Object currentEncoder;
    public boolean recording;
    public long recordDurationUs;

    public void onSegmentRecorded() { }
    public void stopRecordSegment() { recording = false; }
    public void notifyRecordCompleted(String path) { LSOLog.d("record completed: " + path); }

    /** The latest recorded file (segments are not joined). */
    static String getLatestRecordPath(LSOCameraRunnable r, boolean withAudio) {
        return r.recordFiles.isEmpty() ? null : r.recordFiles.get(r.recordFiles.size() - 1).path;
    }

    /** The background audio: none. */
    static BackgroundAudio getBackgroundAudio(LSOCameraRunnable r) { return null; }

    /** Ends the current segment. */
    static void endCurrentSegment(LSOCameraRunnable r) { r.currentSegment = null; }
    static void access$8800(LSOCameraRunnable r) { }
    static void access$8900(LSOCameraRunnable r) { }
    static void access$9000(LSOCameraRunnable r) { }
}
