/*
 * Base task that reports thumbnails, progress, completion and finish as Messages with codes 501 to
 * 504 posted to a ThreadMessageHandler on the shared workerLooper. The static and protected notify
 * methods call the listeners directly. sendFinished stores the success flag that notifyCompleted
 * later reports to the reverse listener.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

/**
 * 媒体的基本任务类.
  */
public class MediaTask {
	
	/** 工作线程的Looper. */
	public static Looper workerLooper;
	
	/**  错误监听器  */
	private  OnLanSongSDKErrorListener  errorListener=null;
	/** 缩略图的监听器. */
	OnLanSongSDKThumbnailBitmapListener thumbnailListener=null;
	
	/**  视频倒放的监听器  */
	private  OnVideoReverseListener  reverseListener=null;
	
	/** 处理任务是否全部成功  */
	private boolean finished=false;
	
	/** 工作线程. */
	private ThreadMessageHandler handler;
	
	/**
	  构造任务.<br>
	  workerLooper不为null时, 创建handler用于发送消息.
	 *
	 */
	public MediaTask(){
		// workerLooper is read only here, so it must be set before a task is built; without it
		// every send method silently does nothing.
		if(workerLooper!=null){
			handler = new ThreadMessageHandler( this, this, workerLooper);
		}
	}
	
	/**
	 * 通知缩略图已完成.
	 */
	static void notifyThumbnailCompleted(MediaTask task){
		OnLanSongSDKThumbnailBitmapListener listener=task.thumbnailListener;
		if(listener!=null){
			listener.onCompleted(true);
		}
	}
	
	/**
	 * 把缩略图交给监听器.
	 */
	static void notifyThumbnailBitmap(MediaTask task, Bitmap bitmap){
		OnLanSongSDKThumbnailBitmapListener listener=task.thumbnailListener;
		if(listener!=null){
			listener.onThumbnailBitmap(bitmap);
		}
	}
	
	/** 
	 * 发送任务的缩略图给异步handler
	 * @param bitmap 需要发送的Bitmap对象.
	 */
	protected final void sendThumbnail(Bitmap bitmap){
		if(handler!=null){
			// Code 501 carries the Bitmap in obj.
			final Message msg = handler.obtainMessage(501);
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 *获取缩略图Bitmap的监听器.
	 * @param l 需要设置的监听器.
	 */
	protected final void setThumbnailListener(OnLanSongSDKThumbnailBitmapListener l){
		thumbnailListener=l;
	}
	
	/**
	 * 设置视频倒放的监听器.
	 * @param l 需要设置的监听器.
	 */
	protected final void setReverseListener(OnVideoReverseListener l){
		reverseListener=l;
	}
	
	/**
	 * 发送进度.
	 * @param progress 进度.
	 */
	protected final void sendProgress(int progress){
		if(handler!=null){
			Message msg = handler.obtainMessage(503);
			// Code 503 carries the progress value in arg1.
			msg.arg1= progress;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 倒放进度指示.
	 * @param progress 进度.
	 */
	protected final void notifyReverseProgress(int progress){
		if(reverseListener!=null){
			reverseListener.reverseProgress(progress);
		}
	}
	
	/**
	 * 发送完成消息.
	 * @param isSuccess processing Task is success.
	 */
	protected final void sendFinished(boolean isSuccess){
		if(handler!=null){
			// The result is stored only when a handler exists, so without one notifyCompleted
			// reports false.
			finished=isSuccess;
			Message msg = handler.obtainMessage(504);
			handler.sendMessage(msg);
		}
	}
	
	public void release(){
	}
	
	/**
	 * 发送当前任务已经完成的消息.
	 */
	protected final void sendCompleted(){
		if(handler!=null){
			Message msg = handler.obtainMessage(502);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 通知完成消息.
	 */
	protected final void notifyCompleted(){
		if(reverseListener!=null){
			reverseListener.onCompleted(finished);
		}
	}
}
