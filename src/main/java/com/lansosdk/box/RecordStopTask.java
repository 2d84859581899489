/*
 * Ends recording and reports the final file. It closes any open segment and reports null when no
 * segment was recorded. Otherwise it takes the latest record path and, when there is background
 * audio, merges that audio into a new MP4.
 */
package com.lansosdk.box;

final class RecordStopTask implements Runnable {
    private LSOCameraRunnable runnable;

    RecordStopTask(LSOCameraRunnable worker) {
        this.runnable = worker;
    }

    @Override
    public final void run() {
        if (!(this.runnable.currentEncoder == null && !this.runnable.recording)) this.runnable.stopRecordSegment();
        if (this.runnable.recordFiles.isEmpty()) {
            LSOLog.w("stop record error.  no file.");
            this.runnable.notifyRecordCompleted(null);
        } else {
            BackgroundAudio backgroundAudio = LSOCameraRunnable.getBackgroundAudio(this.runnable);
            String latestPath = LSOCameraRunnable.getLatestRecordPath(this.runnable, backgroundAudio != null);
            String savePath = latestPath;
            if (backgroundAudio != null) {
                String audioPath = backgroundAudio.getPath();
                savePath = FileUtil.createMp4Path();
                // The duration goes in as seconds: 5500000 µs becomes 5.5.
                MediaMerger.merge(latestPath, ((float) this.runnable.recordDurationUs) / 1000000.0F, audioPath, savePath);
            }
            LSOCameraRunnable.endCurrentSegment(this.runnable);
            // When the merged file is missing, the unmerged path is reported instead.
            if (FileUtil.fileExist(savePath)) {
                this.runnable.notifyRecordCompleted(savePath);
            } else this.runnable.notifyRecordCompleted(latestPath);
        }
        // Runs after either outcome, including the no-file case.
        LSOCameraRunnable.access$8800(this.runnable);
    }
}
