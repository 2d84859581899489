/*
 * Holds one PCM slice from each of two sources, A and B, and yields either A alone or A mixed with
 * B. Callers fill one or both slots, poll isReady, then call readMixed, which clears both ready
 * flags. Every method except setMixEnabled locks the instance.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 混音器.这里只管理   1个声音文件与 1个麦克风数据  的混合.
 * 1) 如果混音打开, 以B数据是否准备好作为结果
 * 2) 如果混音不打开, 以A数据是否准备好作为结果
 *
 */
final class AudioMixBuffer{
	private byte[] bufferA = new byte[4096];
	private byte[] bufferB = new byte[4096];
	/** 混音之后的buffer*/
	private byte[] mixOutput = new byte[4096];
	private byte[] spare     = new byte[4096];
	private AtomicBoolean mixEnabled = new AtomicBoolean(false);
	private boolean aReady = false;
	private boolean bReady = false;
	


	/**
	 * 设置  是否混音
	 * @param mix
	 */
	public final void setMixEnabled(boolean mix){
		mixEnabled.set(mix);
	}
	/*
	 * 向A buffer中填充数据
	 */
	public final void fillFirst(byte[] pcm){
		synchronized (this) {
			if (bufferA == null)
				return;
			// Precondition: pcm is at most 4096 bytes, the slot size.
			EncoderUtil.copyBytes(pcm, 0, this.bufferA, 0, pcm.length);
			this.aReady = true;
		}
	}

	/**
	 * 向B buffer中填充数据
	 * @param pcm
	 */
	public final void fillSecond(byte[] pcm){
		synchronized (this) {
			if (bufferB == null)
				return;
			EncoderUtil.copyBytes(pcm, 0, this.bufferB, 0, pcm.length);
			this.bReady = true;
		}
	}

	/**
	 * 混音打开时返回 B 是否ready, 否则返回 A 是否ready.
	 * @return
	 */
	public final boolean isReady(){
		synchronized (this) {
			// With mixing on, readiness follows B only, so A may still hold an earlier slice when
			// the mix is read.
			return mixEnabled.get()?bReady:aReady;			
		}
	}

	public final byte[] readMixed(){
		synchronized (this) {
			
			if(mixEnabled.get()){ //True才混音
				LanSongAudio.sampleLS3(bufferA, bufferB, 1.0f, mixOutput);
			}else{
				EncoderUtil.copyBytes(bufferA, 0, this.mixOutput, 0, this.mixOutput.length);
			}
			// Clearing both flags keeps isReady false until fresh data arrives. The returned array
			// is reused and overwritten by the next call.
			this.aReady = false;
			this.bReady = false;
			return mixOutput;
		}
	}

}
