// Stand-in written for this project: the render clock, in microseconds since start(), held at the duration.
package com.lansosdk.box;

public class FrameClock {
    private long startNs = -1;
    private long durationUs = Long.MAX_VALUE;

    public void setDuration(long durationUs) { this.durationUs = durationUs; }
    public void start() { startNs = System.nanoTime(); }

    /** 0 before start(). */
    public long getCurrentTime() {
        return startNs < 0 ? 0 : Math.min((System.nanoTime() - startNs) / 1000, durationUs);
    }
}
