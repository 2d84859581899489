// Stand-in written for this project: listener for a video reversal.
package com.lansosdk.box;

public interface OnVideoReverseListener {
    void reverseProgress(int progress);
    void onCompleted(boolean success);
}
