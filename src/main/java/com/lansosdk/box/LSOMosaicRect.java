package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongMosaicRectFilter;

/**
 * 可以移动的马赛克矩形;
 * 可以设置是否显示；
 * 也可以在给定的缩放区域内=获取马赛克的区域
 *
 */
public class LSOMosaicRect extends LSOObject{

	private int layerWidth;
	private int layerHeight;
	private int width;
	private int height;
	private float originX, originY;
	private float startX=0.3f;
	private float startY=0.3f;
	private float normWidth, normHeight;
	
	private MosaicController controller=new MosaicController();
	
	protected LSOMosaicRect(int lWidth,int lHeight,int videoWidth,int videoHeight,float x,float y) {
		layerWidth=lWidth;
		layerHeight=lHeight;
		originX=x;
		originY=y;
		height=videoHeight;
		width=videoWidth;
		
		// The default rect is square in pixels, 0.2 of the longer side. For 1280x720 that gives
		// normWidth 0.2 and normHeight 0.356, i.e. 256x256 pixels.
		if(videoWidth  > videoHeight){
			normWidth=0.2f;
			normHeight=(0.2f*videoWidth/videoHeight);
		}else{
			normHeight=0.2f;
			normWidth=(0.2f*videoHeight/videoWidth);
		}
	} 
	
	protected final int sampleColor(int textureInput,int filterInput,int result){
		// Shares this lock with setMosaicRect, so a frame never sees half of a rect update. After
		// release the input result is returned unchanged.
		synchronized(this){
			if(controller!=null){
				result=controller.process(textureInput,filterInput,result);
			}
		}
		return result;
	}
	
	/**
	 * 得到当前马赛克的矩形区域
	 * @return
	 */
	public LSORect getMosaicRect(){
		if(controller!=null){
			LanSongMosaicRectFilter  rectFilter=controller.getFilter();
			if(rectFilter!=null){
				// Converts the filter's normalized rect back to pixels and adds the origin. After
				// release, a zero rect is returned.
				return new LSORect(	originX+rectFilter.rectX*width, originY+rectFilter.rectY*height, 
							rectFilter.rectWidth*width,  rectFilter.rectHeight*height );
			}
		}
		LSOLog.e("getMosaicRect error . filter is null.");
		return new LSORect(0, 0, 0, 0);
	}
	
	public float getPixelWidth(){
		// 0.04 is returned only after release.
		float result=0.04f;
		if(controller!=null){
			return controller.getPixelWidth();
		}
		return result;
	}
	
	public boolean isEnable(){
		if(controller!=null){
			return controller.enabled.get();
		}else{
			return false;
		}
	}
	
	@Override
	public void  release(){
		// Under the lock of sampleColor, so a frame never runs on a released controller.
		synchronized(this){
			if(controller!=null){
				controller.release();
				controller=null;
			}
		}
	}
 
	/**
	 * 设置是否起作用. 
	 * <br/> 
	 * 打开时, 如果之前未起作用, 则会用默认区域初始化马赛克;
	 * 
	 * @param enable
	 */
	public void setEnable(boolean enable){
		if(controller!=null){
			// Only a false-to-true switch resets the rect to the default at (0.3, 0.3). A rect set
			// while disabled is replaced on enable.
			if(controller.enabled.get()==false && enable==true){
				controller.setRect(startX,startY,normWidth,normHeight);
			}
			controller.enabled.set(enable);
		}
	}

	/**
	 * 设置马赛克的矩形坐标区域; 
	 * <br/>
	 * 传入的就是当前需要马赛克的矩形区域; 
	 * <p/>
	 * 注意: 这是绝对的像素坐标;  比如:视频宽度是1280,高度是720-- 的矩形范围;
	 *  
	 * @param rect
	 */
	public void setMosaicRect(LSORect rect){
	 	synchronized(this){
	 		if(rect!=null){
				// Null rects, and rects with zero or negative width or height, are ignored.
				if(rect.width > 0 && rect.height>0){  //要有宽高.
					// Shifts the caller's rect in place. For example, origin (100, 50) and rect
					// (740, 410, 128, 72) on 1280x720 become 0.5, 0.5, 0.1, 0.1.
					rect.x-=originX;
					rect.y-=originY;
					
					float normx=  rect.x/width;
					float normy=  rect.y/height;
					float normWidth= rect.width/width;
					float normHeight= rect.height/height;
					
					if(controller!=null){
						controller.setRect(normx,normy,normWidth,normHeight);
					}
				}
		 	}
	 	}
	}
	
	/**
	 * 设置马赛克的大小.
	 * @param width
	 */
	public void  setPixelWidth(float width){
		if(controller!=null){
			controller.setPixelWidth(width);
		}
	}
}
