/*
 * Decodes the player's source in the background. It reads native frames until the source ends or
 * running clears, writes each slice to the PCM collector, and copies it into pcmBuffer while a
 * whole slice still fits. It then closes the native reader, sets the player's filePath from the
 * collector under bufferLock, and zeroes the handle.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.audio.AudioFrameReader;

final class DecodeThread extends Thread {

	private AudioMusicPlayer player;

	DecodeThread(AudioMusicPlayer player) {
		super();
		this.player = player;
	}

	@Override
	public final void run() {
		int sliceSize=player.bufferSize;
		int pcmOffset=0;
		byte[]  slice=new byte[sliceSize]; 
		
		while (!LayerShader2.foxA4(this.player.nativeHandle) && this.player.running.get()){
			int ret=AudioFrameReader.readFrame(this.player.nativeHandle, slice);
			if(ret>0){
				synchronized (player.bufferLock) {
					player.pcmCollector.write(slice);  
					if((pcmOffset+sliceSize)<=player.pcmBuffer.length){
						EncoderUtil.copyBytes(slice, 0, player.pcmBuffer, pcmOffset, sliceSize);
						pcmOffset+=sliceSize;
					}
				}
			}
		}
		LayerShader2.foxA3(this.player.nativeHandle);
		synchronized (player.bufferLock) {  
			player.filePath=player.pcmCollector.finish();
		}
		
		this.player.nativeHandle=0l;
		this.player.decodeThread=null;
	}
}
