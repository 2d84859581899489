package com.lansosdk.box;

import java.nio.ByteBuffer;

/**
 * Gif特效层
 * 默认其时间等于gif的时间.
 */
public final class GifLayer extends LSOLayer {

	private final Object lock = new Object();
	private volatile boolean ready=false;
	private GifDecoder gifSource;
	private byte[] pixelBuffer=null;

	private int textureId=-1;
	
	/**
	 * 构造一个GifLayer对象.
	 * @param src GifDecoder对象.
	 */
	public GifLayer(GifDecoder src) {
		super(6);
		gifSource=src;
		// RGBA uses 4 bytes per pixel, e.g. 100x50 needs 20000 bytes.
		pixelBuffer=new byte[src.getWidth()*src.getHeight()<<2 ];
		setSourceInfo(src.path,src.getWidth(),src.getHeight(),src.getDuration());
	}

	@Override
	protected void releaseLayer() {
		super.releaseLayer();
	}
	@Override
	protected void onPauseChanged(boolean paused) { }

	@Override
	protected int startLayer() {
		super.startLayer();
		setScaleType(LSOScaleType.ORIGINAL);
		synchronized (lock) {
			ready = true;
			// Wakes the thread blocked in shouldUpdate.
			lock.notify();  //唤醒,开始执行.
		}
		return 0;
	}
	/**
	 * 阻塞直到{@link #startLayer()}唤醒, 返回true表示要执行{@link #updateLayer()}.
	 */
	@Override
	protected boolean shouldUpdate(){
		synchronized (lock) {
			// Blocks only until startLayer has run once; a wakeup that came first is kept. Interrupts
			// are swallowed and waiting continues; the method always returns true.
			while (!ready) {  //ready为false,则阻塞.
				try { lock.wait();} catch (InterruptedException e) {}
			}
		}
		return ready ;
	}
	
	@Override
	protected void updateLayer() {
		// Time relative to the layer's start in the composition. readFrame wraps it into the GIF
		// loop.
		long pts=currentTimeUs-getStartTimeOfComp();
		boolean ret=gifSource.readFrame(pts, pixelBuffer);
		if(!ret){
			LSOLog.e("gif layer get frame error . want pts: "+pts);
		}
		// Passes the previous id back in; it is -1 before the first upload.
		textureId=ByteBufferUploader.upload(ByteBuffer.wrap(pixelBuffer), srcWidth, srcHeight, textureId);
	    setOutputTexture(textureId);
		super.updateLayer();
	}
	
	
	/**
	 * Gif层不支持获取缩略图, 直接回调失败.
	 * @param l 获取缩略图的监听器{@link OnLanSongSDKThumbnailBitmapListener}
	 */
	@Override
	public void getThumbnailAsync(OnLanSongSDKThumbnailBitmapListener l){
		LSOLog.e("getThumbnailAsync error. gif layer not support.");
		// l must not be null.
		l.onCompleted(false);
	}
}
