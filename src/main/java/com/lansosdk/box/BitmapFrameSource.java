/*
 * Shows a single still bitmap as a frame source. The constructor converts the bitmap to ARGB.
 * onPrepare picks a scale type from the composition size and signals frameLock. onUpdate uploads
 * the bitmap to a GL texture on the first call, then draws that same texture on every update.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapFrameSource extends FrameSourceBase
{
	
    private final Object frameLock = new Object();
    private int textureId = -1;
    private Bitmap sourceBitmap = null;    
    private boolean ready=false;					
    private volatile boolean frameReady = false;			
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap scaledBitmap = null;
    
    private Object textureLock = new Object();
    private boolean uploadDone = false;						
    private AtomicBoolean textureLoaded = new AtomicBoolean(false);

    public BitmapFrameSource(Bitmap bitmap)
	{
    	super(3);
    	
        sourceBitmap=LSOUtils.ensureArgb(bitmap);
      
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        
    	super.initLayer(null, bitmapWidth, bitmapHeight,3000000L);
 
    	ready=false;					//需要等到图片在GL画布上上传结束,才是真的准备好
    }
    
	@Override
	protected final int onPrepare()
	{
		super.onPrepare();
		// A bitmap larger than the composition in either dimension uses VIDEO_SCALE_TYPE, e.g.
		// 1920x1080 in a 1280x720 composition. One that fits keeps ORIGINAL, e.g. 640x480.
		if(bitmapWidth>compWidth || bitmapHeight>compHeight)
		{
			LSOLog.d(" bitmap width and height  bigger than composition size ; use video scale type;");
			setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);		 
		}else{
			setScaleType(LSOScaleType.ORIGINAL);
		}
		
		synchronized (frameLock)
		{					
			frameReady = true;
			frameLock.notify();	 
		}
		return 0;
	}

	@Override
	protected final void onPause()
	{
	}
	
	@Override
	protected final void onUpdate()
	{  	  
        // -1 means no texture yet, so the upload runs once and later updates reuse the id.
        if (textureId == -1) 
        {
            if (sourceBitmap != null)
			{ 
            	textureId = ByteBufferUploader.uploadBitmap(sourceBitmap,textureId,false);
			}
        }
      	synchronized (textureLock) {
            textureLoaded.get();
        } 
      	
       drawFrame(textureId);  
       super.onUpdate();
	}
	
	@Override
	protected final void onRelease()
	{
		super.onRelease();
	}
}
