// Stand-in written for this project: the backend of CameraController. The camera is not rebuilt: it never opens.
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

public class CameraSession {
    public int previewWidth, previewHeight;

    public CameraSession(Context context, boolean front) { }

    public void open(int width, int height, int fps) { }
    public boolean isOpened() { return false; }
    public boolean isClosed() { return true; }
    public boolean isReady() { return false; }
    public boolean isRecording() { return false; }
    public int getCameraId() { return -1; }
    public Camera getCamera() { return null; }
    public void pauseCapture() { }
    public void release() { }
}
