/*
 * Opens a GIF through VideoSource to learn its size and frame rate, then starts a GifFrameReader
 * that fills RGBA buffers on request; the constructor throws when preparation fails, so a
 * constructed object always has a running reader. readFrame is synchronized, wraps the requested
 * time into one loop of the reader and delegates to it. Once release has set the released flag,
 * later calls, including the one from the finalizer, return early.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gif解码器.
 * 封装了GifFrameReader的解码.
 */
public final class GifDecoder {

	
	private AtomicBoolean released=new AtomicBoolean(false);
	
	protected  String path=null;
		
	private int width;
	private int height;
	private long duration;
	private long frameDuration;
	
	private VideoSource  videoSource;
	private GifFrameReader gifReader;
	
	/**
	 * 构造GifSource对象
	 * @param gifPath gif图片的绝对路径
	 * @throws Exception
	 */
	public GifDecoder(String gifPath) throws Exception {
		
		path=gifPath;
		videoSource=new VideoSource(gifPath);
		
		boolean prepareOK=videoSource.prepare();
		if(prepareOK){
			width=videoSource.getWidth();
			height=videoSource.getHeight();
			// Frame length in microseconds from the frame rate, e.g. 25 fps gives 1000000/25 =
			// 40000.
			frameDuration=(long) (1000000f/videoSource.vFrameRate);
			duration=LSOUtils.getDurationUs(gifPath);
			gifReader=new GifFrameReader(path, width, height, frameDuration);  
			gifReader.start();
			prepareOK=true;
		}else{
			prepareOK=false;
		}
		if(!prepareOK){  //应当抛错.
			throw new Exception("this Gif asset is error. videoPath is :"+gifPath);
		}
	}
	
	/**
	 * 得到Gif图片的宽度
	 * @return 素材的宽度.
	 */
	public int getWidth(){
		return width;
	}
	/**
	 * 得到Gif图片的高度
	 * @return 素材的高度.
	 */
	public int getHeight(){
		return height;
	}
	
	/**
	 * 获取到Gif图片的播放时间
	 * @return 素材的时间, 单位Us
	 */
	public long getDuration(){
		return duration;
	}
	
	 /** 
	  * 读取一帧数据, 本方法被GifLayer调用.
	  * @param frameTime 时间
	  * @param rgbaBuffer 存放rgba的数组
	  * @return 是否成功.
	  */
	synchronized protected boolean readFrame(long frameTime, byte[] rgbaBuffer){
		boolean ret=false;
		long pts=frameTime;
		// Folds a time past the loop length back into one loop, e.g. loop 2000000 and frameTime
		// 5500000 gives 1500000; a time exactly equal to the loop length passes unchanged.
		while(pts>gifReader.getLoopDuration()){
			pts-=gifReader.getLoopDuration();
		}
		ret=gifReader.readFrame(rgbaBuffer,pts);
		return ret;
	}
	
	/**
	 * 外部不再使用本对象后,应调用本方法进行释放.
	 */
	public void release(){
		if(released.get()){
			return;
		}
		if(gifReader!=null){
			gifReader.release();
			gifReader=null;
		}
		released.set(true);
		FileUtil.deleteFile(null);
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		release();
		FileUtil.deleteFile(null);
	}
}
