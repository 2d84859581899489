/*
 * Holds decoded mask frames so that several LSOMaskAnimation instances can share them without
 * decoding again. Frames come either from a caller's list or from a JSON animation decoded on a
 * background thread; consumers call joinLoader before reading. getIndex and getSize are
 * synchronized, and an index past the end returns the last frame. release recycles only frames
 * this object decoded, and finalize calls it as well.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.JsonReader;

import com.lansosdk.LanSongAe.AeDrawable;
import com.lansosdk.LanSongAe.parser.CompositionParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载一组mask(蒙版)图片到内存中,便于合成时加载动画;
 *  
 * <p>可以重复加载到不同的合成层中,省去多次解析图片的过程.  
 */
public class LSOMaskAnimationAsset{

	protected List<Bitmap> bitmaps=null;
	/**
	 * Set only by the loader thread, so a list passed to the constructor is never recycled by
	 * release.
	 */
	boolean ownsBitmaps;
	/**
	 * Read by LSOMaskAnimation as its own duration.
	 */
	private long  durationUs;
	
	Thread loader=null;
		
	/**
	 
	 注意:
	  创建中,会将帧解码成Bitmap.占用内存.
	 *  
	 * @param jsonPath json文件路径.
	 * @param durationUs 指定时长.
	 * @throws IOException 读取文件出错.
	 */
	public LSOMaskAnimationAsset(String jsonPath,long durationUs) throws IOException {
		
		final AeDrawable compositon=new AeDrawable(jsonPath);
		try (JsonReader reader=new JsonReader(new InputStreamReader(new FileInputStream(jsonPath)))) {
			compositon.setComposition(CompositionParser.parse(reader));
		}
		
		if(compositon.getFrameWidth() >0 && compositon.getFrameHeight() >0 &&compositon.getFrameCount() >0){
			this.durationUs=durationUs;
			
			if(loader == null){
				// Decoding runs off the constructor's thread; consumers must call joinLoader
				// before expecting frames.
				loader=new Thread(new  Runnable() {
					
					@Override
					public void run() {
						try {
							bitmaps=decodeFrames(compositon);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Set even when decoding fails; bitmaps is then null and getSize returns
						// 0.
						ownsBitmaps=true;
						loader=null;
					}
				});
				loader.start();
			}
			
		}else{
			bitmaps=null;
			LSOLog.e("LSOMaskAnimation create error.");
		}
	}
	
	
	
	 
	/**
	  给一个预先加载的Bitmap列表, 比如你有:"屏幕飞机"的压缩后png图片集,创建这个Asset.
	  <p>
	 *  
	 * @param bmpList
	 * @param durationUs 指定时长.
	 */
	public LSOMaskAnimationAsset(List<Bitmap> bmpList,long durationUs) {
		
		if(bmpList!=null && bmpList.size()>0){
			bitmaps=bmpList;
			this.durationUs=durationUs;
		}else{
			bitmaps=null;
			LSOLog.e("LSOMaskAnimation create error.");
		}
		
	}
	
	/**
	 * 把json动画的每一帧绘制成一个Bitmap.
	 */
	private static ArrayList<Bitmap> decodeFrames(AeDrawable compositon) throws IOException {
		if(compositon.getFrameWidth() >0 && compositon.getFrameHeight() >0 &&compositon.getFrameCount() >0){
			int pixelCount=compositon.getFrameWidth()*compositon.getFrameHeight();
			int[] pixels=new int[pixelCount];
			int i=0;
			for(int j=0;j<pixelCount;j++){
				pixels[j]=-1;
			}
			Bitmap fillBitmap=Bitmap.createBitmap(compositon.getFrameWidth(),compositon.getFrameHeight(),Bitmap.Config.ARGB_8888);
			fillBitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
			compositon.setImageBitmap(fillBitmap);
			ArrayList<Bitmap> list=new ArrayList<>();
			for(;i<compositon.getFrameCount();i++){
				Bitmap out=Bitmap.createBitmap(compositon.getFrameWidth(),compositon.getFrameHeight(),Bitmap.Config.ARGB_8888);
				compositon.setFrame(i);
				compositon.draw(new Canvas(out));
				list.add(out);
			}
			return list;
		}
		return null;
	}
	
	protected final long getDurationUs(){
		return durationUs;
	}
	
	/**
	 * Synchronized, so concurrent callers wait in turn; once the thread has been joined, loader is
	 * null and later calls return at once.
	 */
	protected final synchronized void joinLoader(){
		if(loader!=null){
			try {
				loader.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			loader=null;
		}
	}
	
	
	 @Override
    protected void finalize() throws Throwable {
	   super.finalize();
	   release();
	 }

	/**
	 * An index at or past the end returns the last frame; for example, with 30 frames, index 45
	 * gives frame 29. A negative index is passed to the list unchanged, and with no frames the
	 * result is null.
	 */
	public synchronized Bitmap getIndex(int frameIndex){
		Bitmap bmp=null;
		if(bitmaps!=null){
			if((frameIndex)< bitmaps.size()){
				bmp=bitmaps.get(frameIndex);
			}else{
				bmp=bitmaps.get(bitmaps.size()-1);
			} 
		} 
		return bmp;
	}
	
	
	/**
	 * A return of 0 makes LSOMaskAnimation.draw pass its input texture through.
	 */
	public synchronized int getSize(){
		if(bitmaps!=null){
			return bitmaps.size();
		}
		return 0;
	}
	
	public void release(){
    	
    	if(ownsBitmaps==true){
    		if(bitmaps!=null){
    			for(Bitmap bmp:bitmaps){
    				bmp.recycle();
    			}
    			bitmaps.clear();
    			bitmaps=null;
    		}
    	}
    } 
  
}
