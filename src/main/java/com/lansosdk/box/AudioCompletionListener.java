/*
 * Callback that receives each processed PCM slice during playback.
 */
package com.lansosdk.box;

/**
 * 播放时, 每段处理后的音频数据都会通过此接口回调出去.
 *
 */
public interface  AudioCompletionListener {
	
	public void onAudioData(byte[] buf);
}
