// Stand-in written for this project: the template camera. The camera is not rebuilt: it offers an empty frame
// every 40 ms, so the template loop runs at 25 fps, and draws nothing.
package com.lansosdk.box;

import android.app.Activity;

public class CameraSource {
    private long lastFrameMs;
    private boolean front;

    public CameraSource(int width, int height) { }

    public void setDrawSize(int width, int height, int surfaceWidth, int surfaceHeight) { }
    public void setup() { }
    public void openCamera(Activity activity, boolean back) { front = !back; }
    public void setFrameListener(OnYTDrawFrameListener listener) { }
    public boolean isFrameAvailable() { return System.currentTimeMillis() - lastFrameMs >= 40; }
    public void updateFrame() { lastFrameMs = System.currentTimeMillis(); }
    public boolean isPrepared() { return true; }
    public void setTimeUs(long timeUs) { }
    public boolean drawToTexture(int texture) { return true; }
    public void drawToScreen() { }
    public void drawToEncoder() { }
    public void switchCamera() { front = !front; }
    public boolean isFrontCamera() { return front; }
    public void setMirror(boolean mirror) { }
    public void turnOnFlash() { }
    public void turnOffFlash() { }
    public boolean isFlashOn() { return false; }
    public void release() { }
}
