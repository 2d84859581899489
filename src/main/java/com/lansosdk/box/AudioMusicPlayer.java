/*
 * Plays audio either decoded through native calls or read from a raw PCM file given with its
 * duration. With the decoding constructor, a DecodeThread fills pcmBuffer and a PcmFileCollector.
 * The AudioPlayThread started by startPlayback pulls fixed-size slices through fillPlayBuffer and
 * getMixedOutput. When decoding ends, filePath is set from the collector, and slices come from
 * that file when it is non-null. bufferLock guards readPos, pcmBuffer and the switch of filePath,
 * volumeLock guards volume, and clearing running ends both threads, which release then joins.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.audio.AudioFrameReader;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音频播放器.
 * 
 * 先解码成PCM, 然后再播放它.
 *
 */
public final class AudioMusicPlayer {

	/** 地址 */
	String filePath = null;// 如果是文件类型,本项就不为null,反之为null
	/** 播放操作的线程...*/
	AudioPlayThread playThread;
	
	DecodeThread decodeThread;
	

	AtomicBoolean running = new AtomicBoolean(false);

	int sampleRate = 44100;
	int channels = 2;
	AtomicBoolean playWait = new AtomicBoolean(false);

	byte[] pcmBuffer = null;
	Object bufferLock = new Object();
	
	private AtomicBoolean stopRequested=new AtomicBoolean(false);   //请求停止

	private long durationUs = 0; // 音频文件总共的时间, 微秒
	/**
	 * Byte offset of the next slice, either in pcmBuffer or in the file at filePath.
	 */
	AtomicInteger readPos = new AtomicInteger(0);

	
	int bufferSize;
	byte[] sliceBuffer = null;
	byte[] outBuffer = null; // 经过处理后的数据,最终会播放到这个数据.
	private byte[] silentBuffer = null;

	byte[] mixBuffer = null;
	private String sourcePath=null;
	private boolean ended=false;
	PcmFileCollector pcmCollector=null;
	/**
	 * A nonzero value means the native decoder is open; DecodeThread sets it to 0 when it
	 * finishes.
	 */
	long nativeHandle;
	
	AudioCompletionListener listener = null; // 回调函数,音频数据处理时

	private float volume = 1.0f;
	private Object volumeLock=new Object();
	private AtomicBoolean effectDisabled = new AtomicBoolean(false);

	private String lastError=null;
	
	private int frameBytes;
	/**
	 * 音频播放
	 * 
	 * @param path
	 */
	public AudioMusicPlayer(String path) {

		// A zero handle leaves running false, so startPlayback starts no thread for this instance.
		nativeHandle = LayerShader2.foxA1(path);
		if (nativeHandle != 0) {
			sampleRate   = LayerShader2.foxA6(nativeHandle);
			channels     = LayerShader2.foxA5(nativeHandle);
			durationUs   = AudioFrameReader.getDurationUs(nativeHandle);
			bufferSize   = LayerShader2.foxA7(nativeHandle);
			
			float  maxDuration=durationUs / 1000000f + .5f;
			// 16-bit samples, so 2 bytes per sample per channel. Example: 10 s at 44100 Hz stereo
			// gives maxDuration 10.5 and frameBytes 44100*10.5*2*2 = 1852200.
			frameBytes=(int)(sampleRate * maxDuration * 2 * channels);
			if(maxDuration<40){
				pcmBuffer = new byte[frameBytes];
			}else{
				// Sources of 40 s or more get a 40 s memory buffer; DecodeThread stops copying
				// into it once it is full.
				pcmBuffer=new byte[sampleRate*40 *2*channels]; //保存40秒;
			}
			pcmCollector=new PcmFileCollector(); //为了保存解码的数据;
			
			// DecodeThread reads bufferSize and pcmBuffer, which are both set above.
			decodeThread=new DecodeThread(this);
			decodeThread.start();
					
			sliceBuffer = new byte[bufferSize];
			outBuffer = new byte[bufferSize];
			silentBuffer = new byte[bufferSize];
			mixBuffer = new byte[bufferSize];
			running.set(true);
		}
	}
	
	
	public AudioMusicPlayer(String path, long durationUS) {
		this.filePath = path;
		this.durationUs = durationUS;
		this.sampleRate = 44100;
		this.channels = 2;
		// 2048 samples per channel of 16-bit audio, which is 4096 bytes for stereo.
		bufferSize = 2 * 1024 * channels;

		sliceBuffer = new byte[bufferSize];
		outBuffer = new byte[bufferSize];
		silentBuffer = new byte[bufferSize];
		mixBuffer = new byte[bufferSize];
		running.set(true);
	}

	private int getAlignedOffset() {
		return EncoderUtil.alignOffset(sampleRate * channels * 2 * 0);
	}

	
	
	final boolean fillPlayBuffer() {
		synchronized (bufferLock) {
			int bufferOffset = readPos.get();

			// 读取位置要是4的倍数, 这里做了自动转化...
			if ((bufferOffset % 4) != 0) {
				// Rounds down to a whole 16-bit stereo frame: an offset of 4099 becomes
				// (4099/4)<<2 = 4096.
				bufferOffset = (bufferOffset / 4) << 2;
				LSOLog.w("get slice frame is not multi 4. convert to 4 multi.");
			}

			if (this.filePath != null) { // 从文件读入pcm数据
				int ret = EncoderUtil.readFromFile(filePath, sliceBuffer, bufferOffset);

		
				// A short read means the end of the file. Only after requestStop does reading wrap
				// back to the aligned start; otherwise false makes the play thread pause.
				if (ret == sliceBuffer.length) {
					readPos.set(bufferOffset + ret);
					return true;
				} else { //出现最后end的情况.
					if(this.stopRequested.get()){
						bufferOffset= getAlignedOffset();
						readPos.set(bufferOffset);
						ret=	EncoderUtil.readFromFile(filePath, sliceBuffer, bufferOffset);
						return true;
					}else{
						return false;
					}
				}
			} else { // 否则就去内存缓存区域读取...
				// The strict comparison uses outBuffer.length, which equals bufferSize, so the
				// copied slice always lies inside pcmBuffer.
				if (readPos.get() + outBuffer.length < pcmBuffer.length) {
					EncoderUtil.copyBytes(pcmBuffer, readPos.get(),
										sliceBuffer, 0, bufferSize);
					readPos.set(bufferOffset + bufferSize);
					return true;
				} else {
					// Past the decoded data the slice is silence (silentBuffer is all zero).
					EncoderUtil.copyBytes(silentBuffer, 0, sliceBuffer, 0, sliceBuffer.length);
					// The position still advances past the decoded data, so the read offset keeps
					// moving through silence.
					readPos.set(bufferOffset + outBuffer.length);
					return true;
				}
			}
		}

	}

	final byte[] getMixedOutput() {
		synchronized (volumeLock) {
			// Disabled effect or zero volume outputs silence and skips the native volume call.
			if (effectDisabled.get() || volume == 0) {
				EncoderUtil.copyBytes(silentBuffer, 0, outBuffer, 0, silentBuffer.length);
			} else {
				// native function to adjust volume
				LanSongAudio.audio1(channels, sliceBuffer, volume, outBuffer);
			}
			return outBuffer;
		}
	}


	public final void requestStop(){
		stopRequested.set(true);
	}
	public final void setVolume(float volume) {
		synchronized (volumeLock) {
			this.volume = volume;
		}
	}

	public final void setListener(AudioCompletionListener listener) {
		synchronized (this) {
			this.listener = listener;
		}
	}

	public final void resetReadPosition() {
		synchronized (bufferLock) {
			int bufferOffset = getAlignedOffset();
			readPos.set(bufferOffset);
		}
	}

	/**
	 * 开始播放音频
	 */
	public final void startPlayback() {
		// At most one play thread is created. Calling this again only clears playWait, which lets
		// a waiting thread resume reading.
		if (playThread == null && running.get()) {
			playThread = new AudioPlayThread(this);
			playThread.start();
		}
		playWait.set(false);
	}

	/**
	 * 释放音频播放器
	 */
	public final void  release() {
		if (playThread != null && running.get()) {
			// Clearing running ends both loops. The threads are then joined before pcmBuffer is
			// dropped, so neither can use it afterwards.
			running.set(false);
			// Read once each: both threads null their own field when they end.
			AudioPlayThread play = playThread;
			DecodeThread decode = decodeThread;
			try {
				if( play!=null)
					play.join();
				
				if(decode!=null)
					decode.join();
				pcmBuffer=null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			playThread = null;
			decodeThread=null;
		}
		FileUtil.deleteFile(null);
		FileUtil.deleteFile(null);
	}

}
