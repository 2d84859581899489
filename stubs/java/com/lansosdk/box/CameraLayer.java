// Stand-in written for this project: the camera layer's front-camera query. The camera is not rebuilt: there is none.
package com.lansosdk.box;

public class CameraLayer {
    public static boolean isSupportFrontCamera() { return false; }
}
