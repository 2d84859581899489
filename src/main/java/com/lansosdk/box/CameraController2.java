package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

/**
 * 说明: 
 * 1) 以Nv21格式进行预览时的相关操作. 
 *
 */
public final class CameraController2  {




	private int width,height;
	private  CameraInstance instance;
	
	private  final  Context context;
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
	public CameraController2(Context context,boolean front, int width, int height)
	{
		this.width=width;
		this.height=height;
		this.context=context;
		this.front=front;
		
		instance=new CameraInstance(this.context, front);
		
		
	}

	
	/**
	 * 开始预览
	 * @return  成功返回0, 失败返回-1.  
	 */
	public final  int  startPreview()
	{
		
		
		// isOpened must have returned true first, or the preview does not start.
		return instance.startPreview(width, height, frameRate)?0:-1;
	}
	

	/**
	 * 打开摄像头;
	 * @return 成功返回true;
	 */
	public final boolean isOpened(){
		// Each call opens the camera through CameraInstance.open, so call it once before
		// startPreview.
		return (instance!=null?instance.open():false);
	}
	/**
	 * 每帧的绘制
	 * @return
	 */
	public final  int renderFrame(){
		// Returns -1 after release; otherwise returns the texture id of the rendered frame.
		synchronized (lock) {
			return (instance!=null)?instance.renderFrame():-1;
		}
		
	}
	
	public final boolean isFrontCamera(){
		return (instance!=null)?instance.isFrontCamera():false;
	}
	/**
	 * 获取当前Camera对象, 方便开启/关闭camera对焦等操作.
	 * 返回null:
	 * 说明当前没有初始化Camera,请核实.
	 * @return
	 */
	public final  Camera getCamera(){
		return (instance!=null)?instance.getCamera():null;
	}
	/**
	 * 停止摄像头和绘制
	 */
	public final  void  release()
	{
		// After this, all accessors return their null results: -1, false or null.
		if(instance!=null){
			instance.close();
			instance=null;
		}	
	}
	
}
