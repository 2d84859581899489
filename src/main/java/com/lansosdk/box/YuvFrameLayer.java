/*
 * Reads YUV frames for a given time from a FrameSource, rotates and draws them through
 * FrameRotator, and exposes the resulting texture id. MediaTrackLayer calls startLayer once and
 * then decodeFrame for each seek.
 */
package com.lansosdk.box;

public final class YuvFrameLayer extends LSOLayer{

	private Object lock=new Object();

	private volatile boolean ready=false;
	
	private FrameSource frameSource;
    
    private FrameRotator yuvRotator=null;
    private byte[] yuvBuffer=null;
    private int rotation;
    
    private int textureId=-1;
   
    public YuvFrameLayer(FrameSource src) {
		super(1);
		frameSource=src;
	
		setSourceInfo(null,frameSource.getWidth(),
				frameSource.getHeight(),
				frameSource.getDurationUs());
		
		setLayerSize(frameSource.getWidth(), frameSource.getHeight(),
				frameSource.getWidth(), frameSource.getHeight());

		durationUs=frameSource.getDurationUs();
	
	}
    
    
    @Override
    protected void releaseLayer() {
    	super.releaseLayer();
    	// After this, decodeFrame can no longer read frames.
    	frameSource=null;
    }
    
    @Override
    protected int startLayer() {
    	super.startLayer();
	    // 设置Layer的  FILL_COMPOSITION 方式.
	  	setScaleType(LSOScaleType.FILL_COMPOSITION);
	    return 0;
    }
    
    /** 
     * 这里需要解码得到YUV,并使用FrameRotator旋转视频的数据.
     * 然后显示.
     * @param timeUs 时间
     */
    protected void decodeFrame(long timeUs){
    	
    	if(yuvRotator==null){ 
    		int w=frameSource.getFrameWidth();
        	int h=frameSource.getFrameHeight();
    		yuvRotator=new FrameRotator(layerWidth,layerHeight,w,h);
    		// Created on the first decode; the buffer holds one planar 4:2:0 frame, e.g. 1280x720
    		// needs 1280*720*3/2 = 1382400 bytes.
    		yuvBuffer= LSOUtils.allocateBytes(w*h*3/2);
    		rotation=frameSource.getRotation();
			LSOUtils.initYuvBuffer(yuvBuffer, w, h);
    	}
    	
		frameSource.readFrame(yuvBuffer, timeUs);
		// Rotates by the complement of the source rotation, e.g. 90 becomes 270.
		yuvRotator.rotate(yuvBuffer, 360-rotation, true);
		yuvRotator.draw();
		this.textureId=yuvRotator.getTextureId();
    }
    
    public int getTextureId(){
    	return this.textureId;
    }
}
