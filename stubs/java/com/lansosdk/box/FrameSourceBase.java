// Stand-in written for this project: the base of bitmap and RGBA-frame layers. Their engine is not rebuilt;
// this keeps the sizes and times they read and lets them run their own steps.
package com.lansosdk.box;

public class FrameSourceBase {
    protected int compWidth, compHeight, frameWidth, frameHeight;
    protected long timeUs, durationUs;

    public FrameSourceBase(int type) { }

    protected void initLayer(String path, int width, int height, long durationUs) {
        frameWidth = width; frameHeight = height; this.durationUs = durationUs;
    }

    protected void initLayer(int texture, int width, int height, long durationUs) {
        initLayer(null, width, height, durationUs);
    }

    /** The layer's start in the composition; layers start at 0. */
    protected long currentTimeUs() { return 0; }

    public void setScaleType(LSOScaleType type) { }
    protected void drawFrame(int texture) { }
    protected void startPlayback() { }

    protected int onPrepare() { return 0; }
    protected void onUpdate() { }
    protected void onPause() { }
    protected void onCancel() { }
    protected void onResume() { }
    protected void onRelease() { }
    protected void onEnd() { }
}
