// Stand-in written for this project: the base of camera-composition layers. Their engine is not rebuilt;
// this keeps the sizes and times they read and lets them run their own steps.
package com.lansosdk.box;

public class LSOCamLayer {
    protected long durationUs;
    protected int layerWidth, layerHeight;
    protected LSOScaleType scaleType = LSOScaleType.NONE;

    public LSOCamLayer(int type) { }

    protected void setVideoSource(String path, int width, int height, long durationUs) {
        layerWidth = width; layerHeight = height; this.durationUs = durationUs;
    }

    public void setLooping(boolean looping) { }
    public void setScaleType(LSOScaleType type) { scaleType = type; }
    protected void setTextureId(int id) { }

    protected int onSetup() { return 0; }
    protected void onDrawFrame() { }
    protected void releaseTexture() { }
    protected void onRelease() { }
    protected void onRenderStarted() { }
    protected void onRenderStopped() { }
    public float getAudioVolume() { return 1f; }
    public void setAudioVolume(float volume) { }
}
