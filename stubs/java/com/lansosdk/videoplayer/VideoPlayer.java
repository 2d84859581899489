// Stand-in written for this project: the player type handed to OnLSOPlayerPreparedListener (the box's MediaPlayerCore is one).
package com.lansosdk.videoplayer;

public class VideoPlayer {
}
