// Stand-in written for this project: listener for SDK error codes.
package com.lansosdk.box;

public interface OnLanSongSDKErrorListener {
    void onLanSongSDKError(int error);
}
