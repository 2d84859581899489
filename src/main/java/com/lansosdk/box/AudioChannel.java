/*
 * Encodes PCM arrays pushed from any thread into an audio file through one AudioEncoder. Each
 * array is stamped with its time in microseconds since the first push. finish releases the encoder
 * and returns the path it wrote.
 */
package com.lansosdk.box;

/**
 * 通道,这里相当于一个管道, 
 * 1) 将文件中的音频内容传入这里. 
 * 2) 同时将其他处理过的音频（比如混音好的数据,传入这个）.
 * 以上传入的数据内容,都会编码成音频文件,并保存到本地.
 *
 */
public final class AudioChannel {

	private AudioEncoder encoder = null;
	/**
	 * -1 means nothing has been pushed yet, so the first push gets timestamp 0.
	 */
	private long startTimeUs = -1;
	private String  outputPath=null; 
	public AudioChannel() {
		this.encoder = new AudioEncoder();
	} 

	/**
	 * 推送一段音频内容PCM的byte[]到本通道编码,并保存下来.
	 * @param pcm
	 * @return
	 */
	public final boolean pushAudio(byte[] pcm) {
		synchronized (this) {
			long pts = 0;

			if (startTimeUs == -1) {
				startTimeUs = System.currentTimeMillis() * 1000;
			}else{
				// Milliseconds are scaled to microseconds: a push 20 ms after the first gets pts
				// 20000.
				pts = System.currentTimeMillis() * 1000 - startTimeUs;
			}
	
			if ( encoder != null ){
				if(encoder.writeAudioFrame(pcm, pts)){
					return true;
				}
			} else {
				LSOLog.e("Channel audio encoder error. push audio data error.");
			}
			return false;
		}

	}
	/**
	 * 完成音频通道的编码. 停止编码本通道,并将结果保存到本地成功后,返回本地保存路径.
	 * @return
	 */
	public final String finish(){
		synchronized (this) {
			if (encoder != null){
				// The path is kept, so a later finish call still returns it after the encoder is
				// gone.
				outputPath=encoder.getOutputPath();
				encoder.release();
				encoder=null;
			}
			return outputPath;			
		}
	}
}
