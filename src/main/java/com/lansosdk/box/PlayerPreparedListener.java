/*
 * Once the wrapped player finishes asynchronous prepare, sets it looping, muted and playing;
 * createSurfaceTexture registers it.
 */
package com.lansosdk.box;

import com.lansosdk.videoplayer.OnLSOPlayerPreparedListener;
import com.lansosdk.videoplayer.VideoPlayer;

final class PlayerPreparedListener implements OnLSOPlayerPreparedListener{
    private VideoPlayerWrapper owner;
	
	
	PlayerPreparedListener(VideoPlayerWrapper layer) {
		owner = layer;
	}
	
	
	@Override
	public void onPrepared(VideoPlayer mp) {
		owner.mediaPlayer.setLooping(true);
		owner.mediaPlayer.setVolume(0f, 0f);	
		owner.mediaPlayer.start();
	}
}
