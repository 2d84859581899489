/*
 * Wraps a CameraRecordEngine that is created at construction, and forwards start, stop, state
 * queries and release to it. After release the engine reference is null, so queries return
 * fallback values (false, null, -1, or true for isReady) instead of throwing. getState and stop
 * share one lock.
 */
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

/**
 * 摄像头录制的封装.
 */
public final class CameraRecorder {
	

	private final  Context context;
	private CameraRecordEngine recorder=null;
	private int width,height;
	
	private boolean  front=false;
	private int frameRate=25;


	private Object lock=new Object();
	
	
	/**
	 * 当前帧数据的 width 跟 height
	 * 
	 * @param context
	 * @param front
	 *            使用前置摄像头
	 * @param width
	 *            录制的帧数据的宽度
	 * @param height
	 *            录制的帧数据的高度
	 */
	public CameraRecorder(Context context,boolean front, int width, int height)
	{
		this.width=width;
		this.height=height;
		this.context=context;
		this.front=front;
		
		// The engine receives the frame rate at construction, which is 25; useHighFrameRate only
		// changes this field afterwards.
		recorder=new CameraRecordEngine(context, front,width, height,frameRate);
		
	}
	/**
	 * 将帧率字段设置为30.
	 */
	public final void useHighFrameRate()
	{	
		this.frameRate=30;
	}
	/**
	 * 开始录制
	 * @return  返回0.
	 */
	public final  int  start()
	{
		
		
		recorder.start();
		return 0;
	}
	
	
	public final int getWidth(){return recorder.getWidth();}
	public final int getHeight(){return recorder.getHeight();}
	/**
	 * 判断录像机的初始化部分是否已经完成,接口初始完成, 再进行其他操作.
	 * @return
	 */
	public final boolean isReady(){
		if(recorder!=null){
			return recorder.isReady();
		}
		else{
			// With no engine, the recorder counts as ready.
			return true;
		}
	}
	
	/**
	 * 获取当前录制器的状态.
	 * 
	 * @return -1, 录制器不存在; 否则返回录制器的状态值.
	 */
	public final int getState(){
		synchronized (lock) {
			return (recorder!=null)?recorder.getState()	:-1;
		}
		
	}
	
	
	/**
	 * 当前录制器是否在录制状态.
	 * 
	 * @return
	 */
	public final boolean isRecording(){
		return (recorder!=null)?recorder.isRecording():false;
	}
	
	public final boolean isOpen(){
		return (recorder!=null)?recorder.isOpen():false;
	}
	/**
	 * 获取当前Camera对象, 方便开启/关闭camera对焦等操作.
	 * 返回null:
	 * 说明当前没有初始化Camera,请核实.
	 * @return
	 */
	public final  Camera getCamera(){
		return (recorder!=null)?recorder.getCamera():null;
	}
	/**
	 * 停止录制.
	 */
	public final  void stop()
	{
		synchronized (lock) {
			if(recorder!=null){
				recorder.stop();
			}
		}
	}
	/**
	 * 释放录制器.
	 */
	public final void  release(){
		// Null afterwards, so a repeated release and later queries become no-ops or fallbacks.
		if(recorder!=null){
			recorder.release();
			recorder=null;
		}
	}
}
