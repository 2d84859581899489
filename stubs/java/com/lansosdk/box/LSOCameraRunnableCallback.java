// Stand-in written for this project: the camera runnable's event target, with only what CameraRunnableHandler
// calls. Its engine is not rebuilt; events are logged.
package com.lansosdk.box;

import android.graphics.Bitmap;

public class LSOCameraRunnableCallback {
    public void notifyCompleted() { LSOLog.d("camera completed"); }
    public void notifyError(int error) { LSOLog.e("camera error: " + error); }
    public void notifyFrameBitmap(Bitmap bitmap) { LSOLog.d("camera frame " + bitmap.getWidth() + "x" + bitmap.getHeight()); }
    static void access$7100(LSOCameraRunnableCallback c) { LSOLog.d("camera event 307"); }
}
