// Stand-in written for this project: the template's MV overlay layer. Layer drawing and playback are not rebuilt.
package com.lansosdk.box;

public class OverlayLayer {
    public OverlayLayer(OverlayModule module) { }

    public void setDrawSize(int width, int height, int surfaceWidth, int surfaceHeight) { }
    public void setup() { }
    public void setTimeUs(long timeUs) { }
    public void drawToTexture() { }
    public void drawToScreen() { }
    public void drawToEncoder() { }
    public void pause() { }
    public void resume() { }
    public void setVolume(float volume) { }
    public void release() { }
}
