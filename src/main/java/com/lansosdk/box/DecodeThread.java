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
		int slice_sz=player.bufferSize;
		int fdx=0;
		byte[]  pcm_buf=new byte[slice_sz]; 
		
		// Decodes until LayerShader2.foxA4 returns true or the player stops running.
		while (!LayerShader2.foxA4(this.player.nativeHandle) && this.player.running.get()){
			int ret=AudioFrameReader.readFrame(this.player.nativeHandle, pcm_buf);
			if(ret>0){
				synchronized (player.bufferLock) {
					player.pcmCollector.write(pcm_buf);  
					// Every slice goes to the collector file, but only slices that fit go into
					// pcmBuffer, so audio past the cap can only be read back from the file.
					if((fdx+slice_sz)<=player.pcmBuffer.length){
						EncoderUtil.copyBytes(pcm_buf, 0, player.pcmBuffer, fdx, slice_sz);
						fdx+=slice_sz;
					}
				}
			}
		}
		LayerShader2.foxA3(this.player.nativeHandle);
		synchronized (player.bufferLock) {  
			// Setting filePath under bufferLock switches fillPlayBuffer to file reads between two
			// of its calls.
			player.filePath=player.pcmCollector.finish();
		}
		
		this.player.nativeHandle=0l;
		this.player.decodeThread=null;
	}
}
