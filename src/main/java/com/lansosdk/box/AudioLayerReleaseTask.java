/*
 * Releases every camera audio layer of the runnable and then empties the list, holding recordLock
 * the whole time.
 */
package com.lansosdk.box;

import java.util.Iterator;

final class AudioLayerReleaseTask implements Runnable {
    private LSOCameraRunnable runnable;

    AudioLayerReleaseTask(LSOCameraRunnable worker) {
        this.runnable = worker;
    }

    @Override
    public final void run() {
        synchronized (this.runnable.recordLock) {
            for (Iterator iterator = this.runnable.audioLayers.iterator(); iterator.hasNext();) {
                LSOCamAudioLayer layer = (LSOCamAudioLayer) iterator.next();
                layer.release();
            }
            // Cleared only after every layer's release has returned, so the list never holds a
            // released layer once the lock is dropped.
            this.runnable.audioLayers.clear();
        }
    }
}
