/*
 * Records GL-rendered frames into a file through a CameraDevice whose input surface is wrapped as
 * an EGL window surface. start opens the device and the surface. drawFrame makes that surface
 * current and clears it. getPositionUs flushes GL and swaps the surface with a timestamp that
 * leaves out paused time. pause and resume only adjust that timestamp clock. finishRecording stops
 * the device and returns the file path, while cancelRecording releases everything and deletes the
 * file.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

final class CameraRecordSession {
    private CameraDevice camera = null;
    private int width;
    private int height;
    private int bitrate = 10485760;
    private String outputPath;
    private EglWindowSurface encoder = null;
    /**
     * -1 means the clock has not started; set by the first getPositionUs after start and reset by
     * finishRecording and cancelRecording.
     */
    private long startTimeUs = -1;
    private AtomicBoolean paused;
    private long pauseStartUs;
    /**
     * Last timestamp computed by getPositionUs, used to skip a swap when the time has not
     * advanced.
     */
    public long recordDurationUs = 0;
    private long pausedTotalUs = 0;

    public CameraRecordSession(int w, int h) {
        this.width = w;
        this.height = h;
        paused = new AtomicBoolean(false);
        pauseStartUs = 0;
    }

    /**
     * Returns false with no device or when configure throws; in the second case the device is
     * dropped.
     */
    private boolean openCamera() {
        if (this.camera != null) {
            try {
                this.camera.configure(this.width, this.height, this.bitrate, 25, this.outputPath);
                return true;
            } catch (Exception e) {
                LSOLog.e("DrawPad Camera Error.", e);
                this.camera = null;
                return false;
            }
        }
        return false;
    }

    public final void drawFrame() {
        if (this.encoder != null) {
            this.encoder.makeCurrent();
            GLViewport.set(this.width, this.height);
            // Clears the whole surface to opaque black before the frame is drawn.
            LayerShader.clearColor(0.0F, 0.0F, 0.0F, 1.0F, 1);
        }
    }

    public final void start(RenderContext context) {
        // A new take starts unpaused, with no paused time and no recorded duration.
        this.paused.set(false);
        this.pausedTotalUs = 0;
        this.recordDurationUs = 0;
        this.outputPath = FileUtil.createRecordPath();
        this.camera = new CameraDevice();
        boolean cameraStatus = this.openCamera();
        // When configure fails no new surface is created, so start returns without one.
        if (!cameraStatus) {
            this.camera = null;
            return;
        }
        this.encoder = new EglWindowSurface(context, this.camera.getInputSurface(), false);
        // An invalid surface, or an exception from camera.start, leaves the encoder null.
        if (this.encoder.isValid()) {
            try {
                this.camera.start();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                this.encoder.release();
            }
        }
        this.encoder = null;
    }

    public final void pause() {
        if (this.paused.get()) return;
        this.paused.set(true);
        // pause records only when it began; resume adds the paused span to pausedTotalUs.
        this.pauseStartUs = LSOUtils.currentTimeMs() * 1000L;
    }

    public final void resume() {
        // Does nothing unless paused. Pausing at 10 s and resuming at 13 s adds 3000000 to
        // pausedTotalUs.
        if (!this.paused.get()) return;
        this.pausedTotalUs += LSOUtils.currentTimeMs() * 1000L - this.pauseStartUs;
        this.paused.set(false);
    }

    public final boolean isPaused() {
        return this.paused.get();
    }

    public final long getPositionUs() {
        if (this.encoder != null) {
            long timeNowUs = LSOUtils.currentTimeMs() * 1000L;
            if (this.startTimeUs == -1L) {
                this.startTimeUs = timeNowUs;
            }

            LayerShader.flush();
            // Read before the elapsed-time check; the device position is returned when it is
            // non-negative, otherwise elapsedUs.
            long camPosUs = this.camera.getPositionUs();
            // Elapsed time since the first call minus paused time, in the units of timeNowUs;
            // while paused it stays at the last value, so no frame is swapped. A frame is
            // swapped only when this exceeds the last value, so presentation times strictly
            // increase.
            long elapsedUs = this.paused.get() ? this.recordDurationUs : timeNowUs - this.startTimeUs - this.pausedTotalUs;
            // Example: first call at 100 s, now 112 s, with 3 s paused, gives 9000000; if the last
            // value was 8960000 the frame is swapped.
            if (elapsedUs > this.recordDurationUs) {
                this.encoder.setPresentationTime(elapsedUs * 1000L);
                this.encoder.swapBuffers();
            }
            this.recordDurationUs = elapsedUs;
            return camPosUs >= 0L ? camPosUs : elapsedUs;
        } else return 0;
    }

    public final String finishRecording() {
        try {
            if (this.camera != null) {
                // Stops the device before releasing it; cancelRecording only releases it.
                this.camera.stop();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.encoder != null) {
            this.encoder.release();
            this.encoder = null;
        }

        // Resetting makes the next take's clock start from its own first getPositionUs.
        this.startTimeUs = -1L;
        return this.outputPath;
    }

    public final void cancelRecording() {
        try {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.encoder != null) {
            this.encoder.release();
            this.encoder = null;
        }

        this.startTimeUs = -1L;
        FileUtil.deleteFile(this.outputPath);
    }
}
