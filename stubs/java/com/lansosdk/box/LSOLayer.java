// Stand-in written for this project: the base of GIF and YUV layers. Their engine is not rebuilt; this keeps
// the sizes and times they read and lets them run their own steps.
package com.lansosdk.box;

public class LSOLayer {
    protected long currentTimeUs, durationUs;
    protected int srcWidth, srcHeight;
    protected float layerWidth, layerHeight;

    public LSOLayer(int type) { }

    protected void setSourceInfo(String path, int width, int height, long durationUs) {
        srcWidth = width; srcHeight = height; this.durationUs = durationUs;
    }

    protected void setLayerSize(int layerWidth, int layerHeight, int width, int height) {
        this.layerWidth = layerWidth; this.layerHeight = layerHeight;
    }

    public void setScaleType(LSOScaleType type) { }
    protected void setOutputTexture(int texture) { }
    public long getStartTimeOfComp() { return 0; }

    protected int startLayer() { return 0; }
    protected boolean shouldUpdate() { return true; }
    protected void updateLayer() { }
    protected void releaseLayer() { }
    protected void onPauseChanged(boolean paused) { }

    public void getThumbnailAsync(OnLanSongSDKThumbnailBitmapListener l) { l.onCompleted(false); }
}
