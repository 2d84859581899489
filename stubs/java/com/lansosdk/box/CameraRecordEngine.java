// Stand-in written for this project: the backend of CameraRecorder. The camera is not rebuilt: nothing opens or records.
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

public class CameraRecordEngine {
    private final int width, height;

    public CameraRecordEngine(Context context, boolean front, int width, int height, int fps) {
        this.width = width;
        this.height = height;
    }

    public void start() { }
    public void stop() { }
    public void release() { }
    public boolean isReady() { return true; }
    public boolean isOpen() { return false; }
    public boolean isRecording() { return false; }
    public int getState() { return 0; }
    public Camera getCamera() { return null; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
