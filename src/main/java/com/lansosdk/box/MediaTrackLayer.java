/*
 * Maps a timeline time to a source time by applying the start and end range, speed, looping and
 * reverse, then seeks or decodes video and returns its texture id. Video comes from a FrameDecoder
 * until the source needs YUV decoding; renderFrame or setReverse then releases the decoder once
 * and switches to a YuvFrameLayer for good. An AudioPlayer follows the same position only at
 * normal speed while neither pause flag is set. prepare should run before the first renderFrame.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 媒体轨道层.
 * 可以对本层进行如下操作:<br>
 * 通过{@link #getAudioPath()}获取到音频文件路径.
 * 通过{@link #setVolume(float)}设置播放音量.
 * 通过{@link #getStartTime()}获取到播放开始的时间.
 * 通过{@link #getEndTime()}获取到播放结束的时间.
 * 通过{@link #setSpeed(float)}设置播放速度
 * 通过{@link #setReverse(boolean)}设置是否倒序播放.
 */
public final class MediaTrackLayer extends LSOObject {

    private FrameDecoder  videoDecoder=null;
    private AudioPlayer   audioPlayer=null;
    
	private float volume=1f;
	private float cachedVolume=1f;

	private long lastSeekTime=-1;
	private AtomicBoolean pausedFlag=new AtomicBoolean(false);
	private boolean paused=false;
	
    //视频的资源相关.
	private TimelineSource source;
	
	private long duration;
	private long seekThreshold;
	
	/**
	 * 视频开始时间,相对于视频的Presentation Time Stamp. 默认为0.
	 */
	private long startTime=0;
	
	/**
	 * 视频结束时间.
	 */
	private long endTime=Long.MAX_VALUE;
	
	/**
	 * 视频的速度, 1f为正常; 小于1为减速; 大于1为加速.
	 */
	public float  speed=1.0f;
	
	/**
	 * 视频是否倒放, 默认为 false.
	 */
	public AtomicBoolean reverse=new AtomicBoolean(false);
	
	private int unusedCounter = 0;

    private YuvFrameLayer yuvLayer=null;
    
    public MediaTrackLayer(TimelineSource src) {
    	source=src;
    	videoDecoder= new FrameDecoder(src);
        duration = src.getDurationUs();
        startTime = 0;
        endTime=duration;
        // Position jumps no larger than this are left to sequential decoding instead of a seek.
        seekThreshold = src.getSeekThreshold();
        if(src.getAudioPath()!=null){
    		audioPlayer=new AudioPlayer(src.audioPath);
    	}else
    		audioPlayer=null;
    }
    
    
	/**
	 * Only one of the two sources exists at a time; yuvLayer is non-null only after the switch.
	 */
	protected int prepare(){
		if(videoDecoder!=null){
			videoDecoder.prepare();
		}else if(yuvLayer!=null){
			yuvLayer.startLayer();
		}
		return 0;
	}
	
	/** 
	 * 根据显示时间解码, 返回当前帧的纹理id.
	 * 没有解码器时返回-1.
	 */
    protected int renderFrame(long presentationTimeUs) {
    	
    	//仅在第一次创建.
    	if(yuvLayer==null&&source.needsYuvDecode()){  
    		if(videoDecoder!=null){
    			videoDecoder.release();
    			videoDecoder=null;
    		}
    		yuvLayer=new YuvFrameLayer(source.getFrameSource());
    		yuvLayer.startLayer();
    	}
		
		//所在位置为:轨道的开始时间+显示时间
		long comPTS= startTime+presentationTimeUs;
		
		if (speed > 0) { // 通过计算时差, 乘以速度, 得到PTS
			// Scales the elapsed part by speed, e.g. start 1000000, time 2000000 and speed 2 give
			// 1000000 + 2*2000000 = 5000000; a speed of 0 or less leaves it unscaled.
			comPTS = startTime + (long) ((comPTS - startTime)*speed);
		}
		
		
		if (comPTS > endTime) { // 如果播放时间大于该视频的结束时间, 则循环.
			
			long range = endTime - startTime;
			// Wraps the unscaled time by the range length, e.g. start 0, end 4000000 and time
			// 9000000 give 1000000; a zero range skips the loop.
			while ((presentationTimeUs > range)&&(range>0)) {
				presentationTimeUs -= range;
			}
			comPTS = presentationTimeUs + startTime;
		}
		
		if(reverse.get()){ //如果是反转播放。 
			// Mirrors inside the range, e.g. start 0 and end 4000000 turn 1000000 into 3000000.
			comPTS=endTime-comPTS+startTime;
		}
		
		// Seeks on the first frame or when the target moved more than seekThreshold from the last
		// seek; otherwise the decoder just advances.
		if(lastSeekTime==-1 || LSOUtils.abs(lastSeekTime-comPTS)>seekThreshold){       
			if(videoDecoder!=null){
				videoDecoder.seekTo(comPTS,(pausedFlag.get() && !paused));
			}else if(yuvLayer!=null){
				yuvLayer.decodeFrame(comPTS);
			}
			lastSeekTime=comPTS;
		}
		
	/*
	 *  没有暂停且1倍速时, 更新音频位置.
	 */
		if(!(paused||pausedFlag.get())&&(audioPlayer!=null && !audioPlayer.isFinished())){
			if(speed==1f){
				if(reverse.get()){ //当声音反转时.
					// Reversed audio is placed at the duration minus the position, clamped at 0
					// for positions past the duration.
					long secondPlayPTS = duration-comPTS;
					if(secondPlayPTS<0){
						secondPlayPTS=0;
					}
					audioPlayer.seekTo(secondPlayPTS);
				}else{
					audioPlayer.seekTo(comPTS);
				}
				audioPlayer.start();
			}
		}
		if(videoDecoder!=null){
			videoDecoder.advance();
		}
		if(videoDecoder!=null){
			videoDecoder.uploadFrame();
			// Uploads the current decoded frame and returns its texture; -1 is returned when
			// neither source exists.
			return videoDecoder.getOutputTexture();
		}else if(yuvLayer!=null){
			return yuvLayer.getTextureId();
		}else
		    return -1;
	}

	/**
	 * 设置本层的内容的开始时间和结束时间.
	 * @param start  start time.
	 * @param end  end time.
	 * 
	 */
	public final void setRange(long start, long end) {

		// End is clamped to the duration; a range with end not above start, or a negative start,
		// is ignored and the old range is kept.
		if(end>duration){
			end=duration;
		}
		if(end>start&&start >= 0){
			endTime = end;//微秒
			startTime = start;//微秒
		}
	}
	
	/**
	 * 准备好时, 对小于5分钟的视频设置为全解码.
	 */
	protected void onReady(boolean ready) { 
		if(videoDecoder!=null&&ready==true){
			// 300 seconds written in microseconds, i.e. five minutes.
			if(duration<300*1000000L){  //小于5分钟
				videoDecoder.enableFullDecode();
			}
		}
	}

	/**
	 * 设置视频层的音频音量值,默认为1.0f
	 * @param vol 视频音量值
	 */
	public void setVolume(float vol) {
		if (audioPlayer != null) {
			audioPlayer.setVolume(vol);
		}
		volume=vol;
	}
	
	/**
	 * 获取视频源的音频文件路径.
	 * @return 没有音频时返回null.
	 */
	public String getAudioPath(){
		if(audioPlayer!=null){
			return audioPlayer.getAudioPath();
		}else
			return null;
	}
	
	/**
	 * 设置速度, 非1倍速时音频静音.
	 */
	public void setSpeed(float sp){  
		boolean wasNormal=speed==1;
		speed=sp;
		if(audioPlayer!=null){
			// Changing from 1 to another speed stores the current audio volume; any speed other
			// than 1 mutes. Returning to 1 from another speed restores the stored volume.
			if(speed!=1){
				if(wasNormal){
					cachedVolume=audioPlayer.getVolume();
				}
				// getVolume therefore reports 0 while the speed is not 1.
				volume=0;
				audioPlayer.setVolume(0f);
			}else if(!wasNormal){
				volume=cachedVolume;
				audioPlayer.setVolume(volume);
			}		
		}
	}
	
	/**
	 * 设置视频是否反转,即倒序播放.
	 * @param doIt  true为反转,false为关闭反转.
	 */
	public void setReverse(boolean doIt){
		// Same one-time switch as in renderFrame; whichever of the two runs first performs it.
		if(yuvLayer==null&&source.needsYuvDecode()){//仅第一次调用时, 创建.
			if(videoDecoder!=null){
				videoDecoder.release();
				videoDecoder=null;
			}
			yuvLayer=new YuvFrameLayer(source.getFrameSource());
			yuvLayer.startLayer();
		}
		if(audioPlayer!=null){
			audioPlayer.setReverse(doIt);
		}
		reverse.set(doIt);
	}
	
	@Override
	public void release() {
		if(audioPlayer!=null){
			audioPlayer.release();
			audioPlayer=null;
		}
		
		if(videoDecoder!=null){
			videoDecoder.release();
			videoDecoder=null;
		}
		if(yuvLayer!=null){
			yuvLayer.releaseLayer();
			yuvLayer=null;
		}
	}

	/**
	 * 获取本视频层的开始时间.
	 * @return 开始时间.
	 */
	public long getStartTime(){
		return startTime;
	}
	
	/**
	 * 获取本视频层的结束时间.
	 * @return 结束时间.
	 */
	public long getEndTime(){
		return endTime;
	}

	/**
	 * 暂停解码.
	 */
	public void pauseDecoder(){
		if(videoDecoder!=null){
			videoDecoder.pause();
		}
	}
	
	/**
	 * 获取音频的volume
	 * @return 音量
	 */
	public float getVolume(){
		return volume;
	}
	
	protected void pauseAudio(){
		// Stops renderFrame from reseeking and restarting the audio until resumeAudio clears the
		// flag.
		pausedFlag.set(true);           
		if(audioPlayer!=null){
			audioPlayer.pause();
		}
	}
	protected void resumeAudio(){	
		// Only clears the flag; the audio resumes at the next renderFrame at normal speed.
		pausedFlag.set(false);
	}

	public void setPaused(boolean doPause){
		// With an audio player, both true and false pause it and set pausedFlag, which only
		// resumeAudio clears.
		paused=doPause;
		if(audioPlayer!=null){
			audioPlayer.pause();
			pausedFlag.set(true);
		}
	}
}
