// Stand-in written for this project: listener for frames drawn by the template camera.
package com.lansosdk.box;

public interface OnYTDrawFrameListener {
}
