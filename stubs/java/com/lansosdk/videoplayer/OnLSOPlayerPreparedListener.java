// Stand-in written for this project: listener for a prepared player.
package com.lansosdk.videoplayer;

public interface OnLSOPlayerPreparedListener {
    void onPrepared(VideoPlayer player);
}
