/*
 * Plays a sequence of mask frames over a time range by blending one frame per draw call onto an
 * input texture. Frames come from one of three sources: a shared LSOMaskAnimationAsset, a bitmap
 * list supplied by the caller, or a JSON animation that is drawn into bitmaps on a background
 * thread. The first in-range draw waits for that loading to finish, builds the blend filter and
 * render pass, and renders frame 0. Later calls pick a frame from the elapsed fraction of
 * durationUs. When time leaves the range, the filter and pass are torn down, so re-entering the
 * range rebuilds them.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.JsonReader;

import com.lansosdk.LanSongAe.AeDrawable;
import com.lansosdk.LanSongAe.parser.CompositionParser;
import com.lansosdk.LanSongFilter.LSOXMaskBlendFilter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组蒙版动画,类似:纸飞机等动画,将每一帧解码出来后,做成遮盖图片.
 */
public class  LSOMaskAnimation extends LSOAnimationOld { 
	
	/**
	 * When set, frames and duration come from the asset, and bitmaps is not used by draw.
	 */
	private LSOMaskAnimationAsset asset;
	/**
	 * Frame list for the JSON and list constructors; in the JSON case it is written by the loader
	 * thread.
	 */
	List<Bitmap> bitmaps=null;
		
	private LSOXMaskBlendFilter filter=null;
		
	private LayerPass pass=null;
	private int viewWidth, viewHeight, viewX, viewY; 
	//包含一个filter判断是否创建了.
	private boolean started=false;
	private boolean finished=false;
	
	/**
	 * Highest valid frame index; draw recomputes it on every in-range call before using it.
	 */
	private int lastIndex;
	
	/**
	 * Set only by the loader thread, so releaseAnimation recycles only frames this object decoded
	 * and leaves a caller's list alone.
	 */
	boolean assetLoaded=false;
	
	/**
	 * Background decoder thread; it clears this field itself when done, and draw also clears it
	 * after joining.
	 */
	Thread loader=null;
		
	/**
	 * 直接用LSOAsset资源创建
	 * @param asset
	 * @throws NullPointerException 当asset==null 时,有异常.
	 */
	public LSOMaskAnimation(LSOMaskAnimationAsset asset) throws NullPointerException{
		if(asset!=null){
			this.asset=asset;
			durationUs=asset.getDurationUs();
		}else{
			throw new NullPointerException("LSOMaskAnimationAsset maybe null or is released.");
		}
	}
	
	/**
	 * 通过json动画文件创建, 并在后台线程中解码成一组Bitmap列表.
	 *  注意:
	 *  创建中,会将帧解码成Bitmap.占用内存.
	 *  
	 * @param jsonPath json文件路径.
	 * @param durationUs 指定时长.
	 * @throws IOException 读取文件出错.
	 */
	public  LSOMaskAnimation(String jsonPath,long durationUs) throws IOException {
		
		// The reader is closed by try-with-resources even when parsing throws; the IOException
		// then reaches the caller.
		final AeDrawable compositon=new AeDrawable(jsonPath);
		try (JsonReader reader=new JsonReader(new InputStreamReader(new FileInputStream(jsonPath)))) {
			compositon.setComposition(CompositionParser.parse(reader));
		}
		
		// Decoding starts only for a positive width, height and frame count; otherwise bitmaps
		// stays null and draw returns the input texture unchanged.
		if(compositon.getFrameWidth() >0 && compositon.getFrameHeight() >0 &&compositon.getFrameCount() >0){
			this.durationUs=durationUs;
			
			if(loader == null){
				// draw joins this thread before touching bitmaps. assetLoaded is set even when
				// decoding throws, in which case bitmaps stays null.
				loader=new Thread(new  Runnable() {
							
					@Override
					public void run() {
						try {
							bitmaps=decodeFrames(compositon);
						} catch (IOException e) {
							e.printStackTrace();
						}
						assetLoaded=true;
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
	 * 指定Bitmap数组动画
	 * @param bmpList
	 * @param durationUs 指定时长
	 */
	public LSOMaskAnimation(List<Bitmap> bmpList,long durationUs) {
		if(bmpList!=null && bmpList.size()>0){
			bitmaps=bmpList;
			this.durationUs=durationUs;
			lastIndex=bitmaps.size()-1;
		}else{
			bitmaps=null;
			LSOLog.e("LSOMaskAnimation create error.");
		}
	}
	
	/**
	 * 把json动画的每一帧绘制成一个Bitmap.
	 */
	private static ArrayList<Bitmap> decodeFrames(AeDrawable compositon) throws IOException {
		// Each frame gets its own ARGB_8888 bitmap at 4 bytes per pixel, so a 500x500, 60-frame
		// animation holds about 60 MB.
		if(compositon.getFrameWidth() >0 && compositon.getFrameHeight() >0 &&compositon.getFrameCount() >0){
			int pixelCount=compositon.getFrameWidth()*compositon.getFrameHeight();
			int[] pixels=new int[pixelCount];
			int i=0;
			for(int j=0;j<pixelCount;j++){
				// An int of -1 has every bit set, so each byte of the fill bitmap is 0xFF; this
				// bitmap is given to the composition as its image.
				pixels[j]=-1;
			}
			Bitmap fillBitmap=Bitmap.createBitmap(compositon.getFrameWidth(),compositon.getFrameHeight(),Bitmap.Config.ARGB_8888);
			fillBitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
			compositon.setImageBitmap(fillBitmap);
			ArrayList<Bitmap> list=new ArrayList<>();
			for(;i<compositon.getFrameCount();i++){
				Bitmap out=Bitmap.createBitmap(compositon.getFrameWidth(),compositon.getFrameHeight(),Bitmap.Config.ARGB_8888);
				// setFrame must come before draw so that the canvas receives frame i.
				compositon.setFrame(i);
				compositon.draw(new Canvas(out));
				list.add(out);
			}
			return list;
		}
		return null;
	}
	 
	@Override
	protected final void releaseAnimation() {
			// Frames from an asset or from a caller's list are not recycled here.
			if(assetLoaded){   
				if(bitmaps!=null){
					for(Bitmap bmp:bitmaps){
						bmp.recycle();
					}
					bitmaps.clear();
					bitmaps=null;	
				}
			}
		filter=null;
		// With pass null, the next in-range draw builds a new filter and pass.
		if(pass!=null){
			pass.release();
			pass=null;
		}
	}
 
	@Override
	protected final void setViewRect(int vx, int vy, int vwidth, int vheight) {
		viewX=vx;
		viewY=vy;
		viewWidth=vwidth;
		viewHeight=vheight;
	}
	@Override
	public int draw(int texture,Layer overlay, long timeUs) {
		
		boolean inRange=isInTimeRange(timeUs);
		if(inRange){
			
			if(asset!=null){
				// Blocks until the frames are decoded; otherwise the size check below could see an
				// empty list while decoding is still running.
				asset.joinLoader();
			}else{
				Thread thread=loader;
				if(thread!=null){
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					loader=null;
				}
			}
			
			// With no frames, in the list or in the asset, there is nothing to blend, so the input
			// texture passes through unchanged.
			if( ( (asset==null) && (bitmaps==null || bitmaps.size()==0) ) || (asset!=null && asset.getSize()==0) ){
				LSOLog.e("LSOMaskAnimation  ERROR  bitmap list size()==0");
				return texture;
			}
				
			// Marks that a filter and pass exist, so the out-of-range branch knows to tear them
			// down.
			started=true;
			if(asset!=null){
				lastIndex=asset.getSize()-1;
			}else{
				lastIndex=bitmaps.size()-1;
			}
			// First in-range call: frame 0 is uploaded and rendered straight away, without
			// computing an index.
			if(pass==null){
				filter=new LSOXMaskBlendFilter();
				Bitmap bmp=null;
				if(asset!=null){
					bmp=asset.getIndex(0);
					filter.setBitmapOnGPU(bmp,false);
				}else{
					if(bitmaps!=null){  
						bmp=bitmaps.get(0); 
						filter.setBitmapOnGPU(bmp,false);
					}
				}
				 
				pass=new LayerPass(viewWidth, viewHeight, viewWidth, viewHeight);
				
				pass.setFilter(filter);
				pass.setInputTexture(texture);
				
				return pass.render();  
			}
			
			int size=0;
			if(asset!=null){
				size=asset.getSize();
			}else{
				size=bitmaps.size(); 
			}
			
			Bitmap  bitmap=null;
			int index=0;
			
			// Within the last 40000 µs of the range, or once finished is set, the last frame is
			// held until time leaves the range.
			if(finished==true || (timeUs > (startTimeUs+durationUs-40000) )){
				index=size-1;
				finished=true;
			}else{
				// For example, a start of 0, a duration of 2,000,000 and 50 frames at time
				// 1,000,000 give a percent of 0.5 and an index of 25. A percent above 0.99 becomes
				// 1.0, which gives index size before clamping.
				float  percent=((float)(timeUs-startTimeUs))/durationUs;
				if(percent>0.99){
					percent=1.0f;
				}
				index=(int)(size*percent);
				
				if(index==(size-1)){
					finished=true;	
				}else{
					finished=false;
				}
			}
			
			index=LSOUtils.clampIndex(index, lastIndex);
			
			if(asset!=null){
				bitmap=asset.getIndex(index);
				filter.setBitmapOnGPU(bitmap,false);
			}else{
				bitmap=bitmaps.get(index);
				filter.setBitmapOnGPU(bitmap,false);
			}
			pass.setInputTexture(texture);
			return pass.render();
		}else{
			// Resetting finished lets the animation replay from the start when time re-enters the
			// range.
			finished=false;
			if(started==true){
				filter.onDestroy();
				filter=null;
				if(pass!=null){
					pass.release();
					pass=null;
				}
				started=false;
			}
			return texture;
		}
	}

	  
}
