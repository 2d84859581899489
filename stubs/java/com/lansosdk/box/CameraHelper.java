// Stand-in written for this project: the camera holder. The camera is not rebuilt: no camera opens.
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

public class CameraHelper {
    public static Camera openCamera(int cameraId) { return null; }
    public static void startPreview() { }
    public static void releaseCamera() { }
    public static int getCameraOrientation(Context context, int cameraId) { return 0; }
}
