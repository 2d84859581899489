/*
 * Deletes every recorded segment file from disk and empties the runnable's list, holding
 * recordLock throughout so the walk and the clear happen as one step.
 */
package com.lansosdk.box;

final class RecordFileCleanupTask implements Runnable {
    private LSOCameraRunnable runnable;

    RecordFileCleanupTask(LSOCameraRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        synchronized (this.runnable.recordLock) {
            int i = 0;
            while (i < this.runnable.recordFiles.size()) {
                FileUtil.deleteFile(this.runnable.recordFiles.get(i).path);
                i++;
            }
            this.runnable.recordFiles.clear();
        }
    }
}
