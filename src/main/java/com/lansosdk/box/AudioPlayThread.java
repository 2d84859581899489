/*
 * Streams a player's processed PCM slices to a 16-bit AudioTrack that matches the player's sample
 * rate and channel count. While running is set, each pass pulls a slice, writes it to the track
 * and hands a copy to the listener. When no slice is available it sets playWait and then polls
 * every 5 ms. On exit it stops and releases the track and clears the player's reference to this
 * thread.
 */
package com.lansosdk.box;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

final class AudioPlayThread extends Thread{

	private AudioTrack track;
	private AudioMusicPlayer player;
	
	public AudioPlayThread(AudioMusicPlayer player) {
		super();
		   this.player = player;
		   // Any channel count other than 2 is played as mono.
		   int channelConfig=AudioFormat.CHANNEL_OUT_MONO;
			if (this.player.channels == 2)
				channelConfig=AudioFormat.CHANNEL_OUT_STEREO;
			
			int audioSize = AudioTrack.getMinBufferSize(this.player.sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT);

			track = new AudioTrack(AudioManager.STREAM_MUSIC, this.player.sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, audioSize, AudioTrack.MODE_STREAM);
	}

	@Override
	public final void run() {

		track.play();
		player.playWait.set(false);

		while (player.running.get()){

			synchronized(this) { 

				if (player.playWait.get()){
					EncoderUtil.sleepMs(5);   //当前等在需要等待的时候,休眠5毫秒.
					continue;
				}
			}

			try {
				boolean success = player.fillPlayBuffer();
				if (success) {
					// The slice is played after the volume step. Both arrays are bufferSize long, so the
					// whole slice is written.
					track.write(player.getMixedOutput(), 0, player.outBuffer.length);
					synchronized (this.player) {
						if (this.player.listener != null) {
							// The listener gets a copy in mixBuffer rather than outBuffer itself,
							// copied under the player's lock.
							EncoderUtil.copyBytes(player.getMixedOutput(), 0, this.player.mixBuffer, 0,
									player.mixBuffer.length);
							player.readPos.get();
							player.listener.onAudioData( player.mixBuffer);
						}
					}
				} else {
					// Once this is set, the loop only sleeps until startPlayback clears playWait
					// again.
					player.playWait.set(true);  //如果没有读到数据,就一个停顿的效果.
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		player.playWait.set(false);
		if (track != null) {
			track.stop();
			track.release();
			track = null;
		}
		player.playThread = null;
	}
}
