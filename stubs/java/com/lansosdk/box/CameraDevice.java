// Stand-in written for this project: the recording encoder of CameraRecordSession (see VideoEncoder).
package com.lansosdk.box;

public class CameraDevice extends VideoEncoder {
    public void configure(int width, int height, int bitrate, int fps, String path) throws Exception {
        prepare(width, height, bitrate, fps, path);
    }

    /** The codec starts in configure. */
    public void start() { }

    /** Timestamp of the last frame written, -1 before the first. */
    public long getPositionUs() {
        drainEncoder();
        return lastPtsUs();
    }

    public void stop() { release(); }
}
