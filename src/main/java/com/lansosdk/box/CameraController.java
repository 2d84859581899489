/*
 * Wraps a CameraSession. The constructor only stores the front/back choice and the size, start()
 * creates and opens a new session with the current frame rate, and release() drops it. While no
 * session exists, each query returns a fixed answer such as false, 0, -1 or null, and isClosed()
 * reports true.
 */
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

public final class CameraController {
	private final Context context;
	private int width;
	private int height;

	private CameraSession camera = null;
	
	/**
	 * Read only by start(), so setFrameRate must be called before start() to take effect.
	 */
	private int frameRate=25;
	private boolean useFrontCamera=false;
	/**
	 * Held only by getCameraId and pauseCapture; the other methods read camera without it.
	 */
	private Object lock=new Object();

	/**
	 * 生成相机控制实例, 调用start()时才打开相机.
	 * @param width 设置宽度
	 * @param height 设置高度
	 */
	public CameraController(Context context, boolean useFrontCamera,int width,int height) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.useFrontCamera = useFrontCamera;
	}
	
	/**
	 * 启动相机
	 */
	public final int start() {
		camera = new CameraSession(context,useFrontCamera);
		camera.open(width, height, frameRate);
		// The return value is always 0, whatever open() does.
		return 0;
	}
	
	/**
	 * 设置相机的帧率.
	 * @param fps
	 */
	public final void setFrameRate(int fps){
		frameRate=fps;
	}
	/**
	 * 返回相机是否打开
	 */
	public final boolean isOpened() {
		if (camera != null) {
			return camera.isOpened();
		}
		return false;
	}
	/**
	 * 返回相机是否关闭
	 */
	public final boolean isClosed() {
		if (camera != null) {
			return camera.isClosed();
		}
		return true;
	}
	/**
	 * 返回预览的宽度
	 */
	protected final int getPreviewWidth() {
		if (camera != null) {
			return camera.previewWidth;
		}
		return 0;
	}
	/**
	 * 返回预览的高度
	 */
	protected final int getPreviewHeight() {
		if (camera != null) {
			return camera.previewHeight;
		}
		return 0;
	}
	/**
	 * 返回相机的id, 相机未启动时返回-1
	 */
	public int getCameraId() {
		synchronized (lock) {
			if (camera != null) {
				return camera.getCameraId();
			} else {
				return -1;
			}
		}
	}
		
	/**
	 * 返回是否正在录制视频
	 */
	public final boolean isRecording() {
		if (camera != null) {
			return camera.isRecording();
		}
		return false;
	}

	/**
	 * 相机是否准备好
	 */
	public final boolean isReady() {
		if (camera != null) {
			return camera.isReady();
		}
		return false;
	}
	
	/**
	 * 返回Camera实例
	 */
	public final Camera getCamera() {
		if (camera != null) {
			return camera.getCamera();
		}
		return null;
	}
	/**
	 *  暂停相机采集.
	 */
	public final void pauseCapture(){
		synchronized (lock) {
			if(camera!=null){
				camera.pauseCapture();
			}
		}
	}
	/**
	 * 释放相机.
	 */
	public final void release() {
		if (camera != null) {
			camera.release();
			camera=null;
		}
	}
}
