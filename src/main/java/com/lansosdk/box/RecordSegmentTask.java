/*
 * Closes the runnable's current segment, if any. It appends a record file with the segment's path
 * and duration, adds that duration to the running total, ends the segment and notifies that a
 * segment was recorded.
 */
package com.lansosdk.box;

final class RecordSegmentTask implements Runnable {
    private LSOCameraRunnable runnable;

    RecordSegmentTask(LSOCameraRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (this.runnable.currentSegment != null) {
            String path = this.runnable.currentSegment.getPath();
            this.runnable.recordFiles.add(new LSORecordFile(this.runnable.currentSegment.getDurationUs(), path));
            // Two segments of 2 s and 3.5 s bring recordDurationUs to 5500000.
            this.runnable.recordDurationUs += this.runnable.currentSegment.getDurationUs();
            LSOCameraRunnable.endCurrentSegment(this.runnable);
            LSOCameraRunnable.access$8900(this.runnable);
            LSOCameraRunnable.access$9000(this.runnable);
            this.runnable.onSegmentRecorded();
        }
    }
}
