// Stand-in written for this project: listener for NV12 frames out of a render.
package com.lansosdk.box;

public interface OnOutFrameListener {
    void onOutFrameNv12(byte[] nv12, int width, int height);
}
