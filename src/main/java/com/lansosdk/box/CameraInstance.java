/*
 * Drives an Android camera preview of NV21 frames and draws each frame into an offscreen texture
 * through a YUV renderer. open picks and opens the camera. startPreview, on a GL thread, creates
 * the SurfaceTexture, sets focus, frame rate and preview size, and starts the preview with this
 * object as the frame callback. onPreviewFrame copies each frame into frameData under bufferLock
 * and sets newFrame. renderFrame, on the GL thread, splits the frame into Y and UV planes for the
 * renderer, draws into the FrameBuffer and returns its texture id. close releases the camera, FBO,
 * SurfaceTexture and texture.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明: 
 * 
 * 1) 以原始的NV21格式进行预览时的相关操作.
 *
 */
public final class CameraInstance  implements Camera.PreviewCallback
{

	private Camera camera;   //当前camera.
	
	private int cameraId=0;
	
	private int cameraOrientation;//摄像头的方向.
	private int frameRate=25;

	private boolean previewing=false;
	
	
	private int  targetWidth;
	private int  targetHeight;
	/**
	 * Actual camera preview size, set when a size is chosen and reset from the first delivered
	 * frame.
	 */
	private int previewWidth,previewHeight;
	

	
	private YuvRenderer   renderer;        //绘制的渲染器
	private FrameBuffer renderTarget=null; //渲染到的FBO
	
	
	private   static float vertexCoords[] = new float[] { 
		-1f, -1f,   //0 bottom left
		1f, -1f,   //1 bottom right
		-1f, 1f,  //2 top left
		1f, 1f   //3 top right
	};
	private final FloatBuffer vertexBuffer;  //顶点
	private final FloatBuffer texCoordBuffer;//纹理

	private int rotation=0;  //旋转.
	
	
	private Context context;
	
	private Thread renderThread=null;
	
	private boolean frameWaiting=false;
	
	private int frameCount=0;
	
	private int[]  textureIds=new int[1];
	
	private SurfaceTexture surfaceTexture=null;

	private AtomicBoolean newFrame=new AtomicBoolean(false);
	
	private Object bufferLock=new Object();
	
	/**
	 * Latest NV21 frame, allocated on the first callback and sized from it.
	 */
	private byte[] frameData=null;
	/**  Y面 的buffer  */
	private byte[] yBuffer;
	/**  UV  buffer  */
	private byte[] uvBuffer;
	

	/**
	 * Needs a current GL context for the texture and a camera opened by open(); otherwise the
	 * exception is printed, no preview starts and false is returned.
	 */
	protected final boolean startPreview(int width, int height,int frame_rate){
		GlesUtil.genTextures(1, textureIds, 0);
		textureId=textureIds[0];  // close() deletes it
		
		  surfaceTexture =new SurfaceTexture(textureIds[0]);
		  surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
  
		targetWidth=width;
		targetHeight=height;
		rotation=DisplayUtil.getRotation();
		this.frameRate=frame_rate;
		
		try{
			 Camera.Parameters parameters = camera.getParameters();
	         List<String> supportedFocusModes = parameters.getSupportedFocusModes();
	         if (supportedFocusModes.contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE ) ){
         	
	        	 parameters.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE ) ;
	         }
	         
	         // The requested rate is used only if the camera lists it; otherwise the rate is set
	         // to 25.
	         if(this.frameRate>0&&parameters.getSupportedPreviewFrameRates().contains(this.frameRate)){
	    		 parameters.setPreviewFrameRate(this.frameRate);
	         }else{
	    		 parameters.setPreviewFrameRate(25);
	         }
	         Size optimalSize=null;
	         
	        try {
	        	// If choosing or applying a size with 1080p allowed throws, the choice is repeated
	        	// with 1080p excluded.
	        	optimalSize = chooseBestPreviewSize(parameters,true);
	        	if (optimalSize!=null&&optimalSize.width>0 && optimalSize.height > 0) {
	        		this.previewWidth=optimalSize.width;
					this.previewHeight=optimalSize.height;
	        		parameters.setPreviewSize(optimalSize.width, optimalSize.height);
           	 		camera.setParameters(parameters);
           	 	}
			} catch (Exception e) {
				LSOLog.d("switch to select camera 720P size....");
				optimalSize = chooseBestPreviewSize(parameters,false);
	        	if (optimalSize!=null&&optimalSize.width>0 && optimalSize.height > 0) {
	        		this.previewWidth=optimalSize.width;
					this.previewHeight=optimalSize.height;
	        		parameters.setPreviewSize(optimalSize.width, optimalSize.height);
           	 		camera.setParameters(parameters);
           	 	}
			}
	        // The renderer is built once, from the first chosen size, and later calls only reset
	        // its rotation: 90 for camera id 0, and 270 mirrored for any other id.
	        if(renderer==null&&optimalSize!=null){
	        	 if(cameraId==0){
	        		 renderer = new YuvRenderer(this.context, optimalSize.width, optimalSize.height,90,false);
	        	 }else{
	        		 renderer = new YuvRenderer(this.context, optimalSize.width, optimalSize.height,270,true);
	        	 }
	        }else{
	        	 if(cameraId==0){
	        		 renderer.setRotation(90,false);
	        	 }else{
	        		 renderer.setRotation(270,true);
	        	 }
	        }
	        // The FBO uses the preview size, which keeps its earlier value if no size was applied
	        // above.
	        renderTarget=new FrameBuffer(this.previewWidth,this.previewHeight);
	        
			this.camera.setPreviewTexture(surfaceTexture);
			camera.setPreviewCallback(this);
		    CameraHelper.startPreview();  //开启预览.
			previewing=true;
			frameCount=0;
		    
        }
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * if return null, means failed.
	 * @param parameters
	 * @return
	 */
	private Size chooseBestPreviewSize(Camera.Parameters parameters,boolean isAllow1080P){
		// The target is put in landscape order because camera sizes list the longer side as width:
		// 720x1280 becomes 1280x720.
		int wantFitWidth=targetWidth;
		int wantFitHeight=targetHeight;
		
		if(targetHeight>targetWidth){
			wantFitWidth=targetHeight;
			wantFitHeight=targetWidth;
		}
		 List<Size>lists = parameters.getSupportedPreviewSizes();
         if (lists.isEmpty())
         {
        	LSOLog.d("find camera  size is error. return null");
        	return null;
         }
         Size result=null;
         
         float wantRatio=wantFitHeight/(float)wantFitWidth;   //这里得到的是需要的比例, 
         int wantW=wantFitWidth;
         int wantH=wantFitHeight;
         
         // 1920x1080 is taken only when it is allowed and the landscape target is at least 1920
         // wide.
         if(wantW>=1920&&isAllow1080P){
        	 for (Size elem : lists){	  
        		 if(elem.width==1920&&elem.height==1080){   
        			 result=elem;
        			 break;
        		 } 
        	 }
         }

        	
         
         if(result==null){
        	 for (Size elem : lists){	  
        		 if(elem.width==1280&&elem.height==720){   //查找 720P(HD)的分辨率.
        			 result=elem;
        			 break;
        		 } 
        	 }
         }
         
         // Keeps the last listed size with exactly the target's height/width ratio and a width no
         // larger than the target. Example: a 960x540 target (ratio 0.5625) accepts 640x360.
         if(result==null){  //如果HD用不了,就取用和需要的相同比率的.
        	 for (Size elem : lists){
        		
        		 int w=elem.width;
        		 int h=elem.height; 
        		 float ratio=h/(float)w;
        		 if(ratio==wantRatio){   //取用和需要的相同比率的尺寸
        			 if(wantW>=w){
        				 result=elem;
        			 }
        		 }  
        	 }
         }
         
         // Otherwise takes the first listed size that fits inside the target in both dimensions.
         if(result==null){ 
        	 for (Size elem : lists){
        		 int w=elem.width;
        		 int h=elem.height; 
        		 if(w<=wantW&&h<=wantH){
        			 result=elem;
        			 break;
        		 }
         	} 
         }
         // A pick of 1280*720 pixels or fewer, or no pick, is replaced by 1280x720 when the camera
         // lists it; for example 640x480 becomes 720p.
         if(result==null||(result.width*result.height)<=(1280*720)){  //尺寸不大于720P时, 优先使用720P.
        	 for (Size elem : lists){
        		 if(elem.width==1280&&elem.height==720){
        			 LSOLog.d("force camera size is 720P.");
        			 result=elem;
        			 break;
        		 }
         	} 
         }
         if(result!=null){
        	 LSOLog.d("get camera use size:"+result.width+" x "+result.height+" wantWidth"+wantW+" wantHeight "+wantH + " model:"+Build.MODEL);
         }else{
        	 LSOLog.d("find camera  size is error. return null");
         }
         return result;
	}

	 /**
	   * @param context
	   * @param isPreferFrontCamera 优先使用前置摄像头
	   */
    public CameraInstance(Context context, boolean isPreferFrontCamera)
	{
		 this.context=context;
		// 32 bytes hold eight floats, the x,y pairs of the four corners.
		vertexBuffer = ByteBuffer.allocateDirect(32)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(vertexCoords).position(0);
		
		texCoordBuffer = ByteBuffer.allocateDirect(32)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		
		
		// The front camera is used only when it is both preferred and supported.
		if (isPreferFrontCamera && CameraLayer.isSupportFrontCamera() )
			cameraId = LSOChannelRender.CAMERA_FRONT_MAP_ID;
		else
			cameraId = LSOChannelRender.CAMERA_BACK_MAP_ID;
		
		
		cameraOrientation=CameraHelper.getCameraOrientation(this.context, cameraId);
	}
	/**
	 * 打开摄像头
	 * @return  返回布尔值.
	 */
    public final boolean open()
	{
		this.camera = CameraHelper.openCamera(cameraId);
		return this.camera==null?false:true;
	}
    
    protected final boolean isFrontCamera(){
    	// Any camera id other than 0 counts as front.
    	return this.cameraId!=0?true:false;
    }
	
	protected final int renderFrame()
	{
		synchronized (bufferLock) {
			// Planes are uploaded only when a new frame arrived; otherwise the last uploaded
			// planes are drawn again.
			if(newFrame.get()){
				if(renderer!=null&& frameData!=null){
					System.arraycopy(frameData, 0, yBuffer, 0, yBuffer.length);
					// In NV21 the UV plane starts right after the Y plane, at width*height bytes.
					System.arraycopy(frameData, this.previewWidth*this.previewHeight, uvBuffer, 0, uvBuffer.length);
					renderer.updateUV(uvBuffer);
					renderer.updateY(yBuffer);
				}
				newFrame.set(false);
			}
		}
		// Needs renderer and renderTarget, which exist only after a successful startPreview.
		renderTarget.bind();   //切换到异屏渲染;
		renderer.draw(); //开始绘制;
		GlesUtil.setViewport(0);  //绘制完毕后要复位;
		return renderTarget.getTextureId();   ///获取得到的纹理;
	}
	
	protected final  Camera getCamera(){
		return this.camera;
	}
	
	protected final void close() 
	{
		if (this.camera != null)
		{
			CameraHelper.releaseCamera();
			camera=null;
			LSOLog.d("CameraInstance  released...");
		}
		previewing=false;
		if( renderTarget!=null){
			renderTarget.release();
			renderTarget=null;
		}
		if (surfaceTexture != null){
			surfaceTexture.release();
			surfaceTexture=null;
		}
		// -1 means no texture to delete. It is reset after deletion, so a second close skips this
		// step.
		if (textureId != -1){
			int[] textures=new int[1];
			textures[0]=this.textureId;
			GlesUtil.deleteTextures(1, textures);
		}
		this.textureId = -1;
		frameCount=0;
	}
	
	
	private int textureId = -1;


	private final Object frameLock=new Object();
	/**
	 * 更新一帧数据到画面;
	 */
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		frameCount++;
		// The counter is clamped at 50 and never grows past it.
		if(frameCount>50){  //防止数据溢出.
			frameCount=50;
		}
		frameWaiting=false;
		int w = this.previewWidth;
    	int h = this.previewHeight;
        try {
        	// The size comes from the camera's current parameters and falls back to the stored
        	// preview size if that call throws.
        	Size cameraSize = camera.getParameters().getPreviewSize();
        	w = cameraSize.width;
        	h = cameraSize.height;
		} catch (Exception e) {	
			e.printStackTrace();
		}
		int  Ysize=w*h;
		// NV21 is a full Y plane plus a half-size interleaved chroma plane: 1280x720 gives 921600
		// + 460800 = 1382400 bytes.
		int  frame_size=Ysize*3/2;
		synchronized (bufferLock) {
			// Buffers are sized once from the first frame, and later frames are copied at this
			// same frame_size.
			if(this.frameData==null){
				this.frameData=new byte[frame_size];
				
				EncoderUtil.initNv21Buffer(frameData, w, h);
				yBuffer=new byte[Ysize];
				uvBuffer=new byte[Ysize/2];
				
				this.previewWidth=w;
				this.previewHeight=h;
			}
			EncoderUtil.copyBytes(data, 0, frameData, 0, frame_size);
			// If several frames arrive between renders, only the last one is uploaded.
			newFrame.set(true);  //当有新数据的时候，设置为true
		}
	}
	
}
