/*
 * Composites up to two channel layers plus overlay bitmaps on a dedicated render thread. Each
 * frame is drawn to an optional window surface and again into an offscreen buffer, whose pixels
 * are converted into one Y-plane-then-UV-plane byte array passed to handleFrame. Callers on other
 * threads queue layer adds and removes under layerLock. The render loop applies them at the top of
 * a frame, re-lays out the channels for the current mode and clears channelAdding so the next
 * channel change is accepted. setSurface and setCustomSize are read when run starts, so they
 * belong before setup; cancel ends the loop, and run's finally releases GL, audio and layer
 * resources.
 */
package com.lansosdk.box;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;

import com.lansosdk.LanSongAe.util.YuvConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * run is the render thread body; setup starts it on a new Thread, and touch, layout and channel
 * setters are meant to be called from other threads while it loops.
 */
public class LSOChannelRender extends AudioVideoOutputObject implements Runnable{
	/**
	 * setBackGroundMusicId treats any id other than 0, 1 and 2 as "no background music", so
	 * passing 3 disables music data.
	 */
	public static final int BG_AUDIO_NONE = 3; 

	/**
	 * Static, so the value is shared by every instance and changed through setCameraBack0To.
	 */
	public static int    CAMERA_BACK_MAP_ID = 0; 

	/**
	 * Static like CAMERA_BACK_MAP_ID, changed through setCameraFront1To.
	 */
	public static int    CAMERA_FRONT_MAP_ID = 1; 
	static public Activity activity = null;
	/**
	 * Holds the thread started by cancel; static, so updateCompositionSize on any instance joins
	 * that thread before changing the size.
	 */
	static Thread renderThread = null;
	/**
	 * Set by setSurface; when null, run creates no window surface and the loop renders only
	 * offscreen for the YUV callback.
	 */
	private SurfaceTexture surfaceTexture;

	/**
	 * Created at the start of run and released in its finally block, so it lives only on the
	 * render thread.
	 */
	private RenderContext eglCore;
	private EglWindowSurface windowSurface;

	/**
	 * Offscreen target at composition size, created on the first rendered frame and bound while
	 * the second pass draws and the pixels are read.
	 */
	private PreviewFrameBuffer previewBuffer; 

	/**
	 * Surface size sets the GL viewport for on-screen drawing, the LayerRenderer size and the
	 * layout params of a bound relative layout.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Composition size drives layer view sizes, the channel layout boxes, the offscreen buffer and
	 * the YUV output dimensions.
	 */
	private int compositionWidth; 
	private int compositionHeight;
	/**
	 * renderLock with frameReady is a handshake: run notifies once it is ready and again on exit,
	 * and setup and waitForRenderExit wait on it with timeouts.
	 */
	final Object renderLock = new Object();
	volatile boolean                     frameReady     = false;
	/**
	 * Set by cancel to end both the per-frame loop and run's outer loop; the render loop also sets
	 * it when a frame cannot begin.
	 */
	private AtomicBoolean                stopped        = new AtomicBoolean(false);
	// minimum clock advance between two rendered frames
	private long                         frameIntervalUs    = 40000L;

	/**
	 * True from the moment run has built its GL objects until its finally block; every setChannel
	 * call is refused while false.
	 */
	private AtomicBoolean prepared = new AtomicBoolean(false);

	/**
	 * Set by setChannelLayoutMode and consumed by the render loop, which then calls layoutLayers
	 * once.
	 */
	private AtomicBoolean modeChanged = new AtomicBoolean(false);

	private   LayerRenderer layerRenderer;
	private Context        context;
	/**
	 * When true, the LayerRenderer prepares, updates and renders with the groups each frame.
	 */
	private boolean relativeLayoutBound;
	
	private LSOChannelMode         layoutMode;
	private LSOFakeLayer channel1Layer;
	private LSOFakeLayer channel2Layer;
	private LSOSurfaceLayer surfaceLayer;
	private LSOBitmapLayer  bitmapText;
	private LSOBitmapLayer  bitmapLogo;
	
	/**
	 * Given an unbounded duration in the constructor, so it never reaches its end; the render loop
	 * compares its current time against lastFrameTime to throttle frames.
	 */
	private FrameClock              frameClock;     
	private long lastFrameTime;
	private Object layerLock = new Object();
	/**
	 * Copies lastFrameTime after each throttle pass and becomes the presentation time of the
	 * swapped frame.
	 */
	private long lastSyncTime = -1L; 

	private MicRecorder micRecorder;
	private AudioMusicPlayer musicPlayer;
	private float            musicVolume = 1.0f;
	/**
	 * True from the moment a channel layer is queued until the render loop sees a group report
	 * applied changes; setChannel calls made meanwhile are refused.
	 */
	public AtomicBoolean channelAdding  = new AtomicBoolean(false);
	/**
	 * Draw order each frame is channel2, then channel1, then overlay, so channel1 covers channel2
	 * and logo or text overlays cover both.
	 */
	private LayerGroup channel1Group;
	private LayerGroup channel2Group;
	private LayerGroup overlayGroup;

	/**
	 * Non-zero customWidth when run starts makes run create surfaceLayer at this size;
	 * setChannel1Camera depends on it.
	 */
	private int     customWidth;
	private int     customHeight;
	
	/**
	 * Touch state machine: DOWN enters drag, a second pointer enters zoom, any UP returns to idle.
	 */
	private final int        touchModeIdle = 0;
	private final int        touchModeDrag = 1;
	private final int        touchModeZoom = 2;
	/**
	 * Offset from the finger to the picked layer's center, kept so dragging moves the layer
	 * without snapping its center under the finger.
	 */
	private float            touchOffsetX;
	private float            touchOffsetY;
	private float            touchStartSpan;
	private float            startScaleX;
	private float            startScaleY;
	private float            touchScale = 1;
	private int              touchMode  = touchModeIdle;
	/**
	 * Finger positions appended in pairs on each zoom move; the last two pairs give the rotation
	 * step.
	 */
	private List<PointF>     touchPoints = new ArrayList<PointF>();  
	/**
	 * Set on a second pointer down so the first rotation step after it is not applied.
	 */
	private boolean skipNextRotation;
	/**
	 * Holds the layer touched before the latest pick, kept only if it was still selected.
	 */
	private LSOFakeLayer previousTouchedLayer = null;
	private LSOFakeLayer touchedLayer; 
	// while true, no layer can be picked by touch
	private boolean touchEnabled = false; 
	
	/**
	 * Camera-in-use flags checked by setChannel2Camera to refuse a camera that a channel already
	 * holds.
	 */
	private boolean camera0Using = false;
	private boolean camera1Using = false;
	
	/**
	 * Path of the audio track extracted by setAudioMusic; played for background id 2 and deleted
	 * when run exits.
	 */
	private String musicPath;
	private long   musicDurationUs;
	
	/**
	 * YUV output buffers, allocated once on the first frame and reused: yuvBuffer holds the RGBA
	 * readback, yPlane and uvPlane the converted planes, and yuvOutput both planes back to back.
	 */
	private byte[] yuvBuffer;
	private byte[] yPlane;
	private byte[] uvPlane; 
	private byte[] yuvOutput;
	private YuvFrameReader yuvReader=null;
	
	/**
	 * Only stores state; no thread or GL object exists until setup. The layout mode defaults to
	 * TOP_BOTTOM.
	 */
	public LSOChannelRender(Context ctx){
		this.context = ctx;
		EncoderUtil.appContext= context;
		frameClock = new FrameClock();
		frameClock.setDuration(Long.MAX_VALUE);
		channel1Group = new LayerGroup();
		channel2Group = new LayerGroup();
		overlayGroup  = new LayerGroup();
		layoutMode = LSOChannelMode.TOP_BOTTOM;
	}
	
	/**
	 * Euclidean length of a vector, used to normalize the rotation vectors.
	 */
	private static double length(PointF c) {
		  return Math.sqrt(c.x * c.x + c.y * c.y);
		}
	/**
	 * Distance between two points, used to ignore finger jitter under 5 pixels.
	 */
	private static double distance(PointF c1, PointF c2) {
		  return Math.sqrt((c1.x - c2.x) * (c1.x - c2.x) + (c1.y - c2.y) * (c1.y - c2.y));
		}

	  /**
	   * Distance between pointers 0 and 1 of the event; callers use it only when two pointers are
	   * down.
	   */
	  private static float pointerSpan(MotionEvent event) {
	        float dx = event.getX(0) - event.getX(1);
	        float dy = event.getY(0) - event.getY(1);
	        return (float) Math.sqrt(dx * dx + dy * dy);
	    } 
	
	  /**
	   * Only the logo and channel1Group layers can be picked; channel2 and the text overlay never
	   * are. Picking first clears the selection of channel1Group and the logo, so at most one of
	   * them stays selected after a successful pick.
	   */
	  private LSOFakeLayer findLayerAt(float viewX, float viewY) {
		  
	        if(touchEnabled){
	            return null;
	        }
	        
	       channel1Group.deselectAll();
	        if(bitmapLogo!=null){
	            bitmapLogo.setSelected(false);
	        }
	        
	        if(hitTest(bitmapLogo, viewX, viewY)){
	            return bitmapLogo;
	        }else{
	          return channel1Group.findLayerAt(viewX, viewY);
	        } 
	    }

	    /**
	     * Delegates to EncoderUtil.fitSize with the layer's original size and the box it must fit
	     * in; layoutLayers reads the result as a and b, width and height.
	     */
	    private static LayerSize computeFitSize(
	                                             LSOFakeLayer  layer,    int w, int h) {
	        
	        return EncoderUtil.fitSize(layer.getOriginalWidth(), layer.getOriginalHeight(), w, h);
	    }

	    /**
	     * Lets code outside this class drop the static cancel-thread handle.
	     */
	    static void clearRenderThread() {
	        renderThread = null;
	    }

	    // waits a short while for the render thread to signal that it has finished
	    void waitForRenderExit() {
	        // frameReady is cleared before waiting so a notify from an earlier frame is not taken
	        // as the exit signal; the wait gives up after 5 tries of 20 ms each, about 100 ms.
	        frameReady = false;
	        synchronized (renderLock) {
	            int tries = 0;
	            while (!frameReady && tries < 5) {
	                try {
	                    renderLock.wait(20L);
	                    tries++;
	                } catch (InterruptedException e) {}
	            }
	        }
	        frameReady = false;
	    }
	    
	    /**
	     * Bounds are inclusive on all four edges; a point inside still misses if the layer is
	     * hidden or has touch disabled.
	     */
	    private synchronized boolean hitTest(LSOFakeLayer l, float viewX, float viewY) {

	        if (l== null)
	            return false;
	        LSORect frame = l.getCurrentRectInView();
	        boolean contains = (viewX >= frame.x && viewX <= (frame.x + frame.width)) && (viewY >= frame.y
	                && viewY <= frame.y + frame.height); 
	        return contains && l.isDisplayed() && l.getTouchEnable();
	        
	    }
	    /**
	     * Removal is only queued; the group applies it on the render thread at the start of the
	     * next frame, while the field is cleared at once so new setters see an empty channel.
	     */
	    private void releaseFirstLayer(){
	        if(channel1Layer!=null){
	            
	        	resetCameraFlag(channel1Layer);
	            channel1Group.queueRemove(channel1Layer);
	            channel1Layer=null;
	        }
	    }
	    private void releaseSecondLayer(){
	        if(channel2Layer!=null){
	            
	        	resetCameraFlag(channel2Layer);
	            channel2Group.queueRemove(channel2Layer);
	            channel2Layer=null;
	        }
	    }
	    
	    /**
	     * Clears the flag of the camera this layer used; a null or non-camera layer changes
	     * nothing.
	     */
	    private void resetCameraFlag(LSOFakeLayer layer){
	        if(layer instanceof LSOCameraLayer){
	            LSOCameraLayer cameraLayer=(LSOCameraLayer)layer;
	            if(cameraLayer.getCameraId()==0){
	                camera0Using=false;
	            }
	            if(cameraLayer.getCameraId()==1){
	                camera1Using=false;
	            } 
	        }
	    }
	    /**
	     * The layer gets the current composition and surface sizes and crop-fill scaling before it
	     * is queued, and channelAdding then blocks further channel changes until the render loop
	     * applies this add.
	     */
	    private void attachLayer(LayerGroup group,LSOFakeLayer layer){
	    	layer.setViewSize(compositionWidth, compositionHeight, surfaceWidth, surfaceHeight);
	    	layer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
	        group.queueAdd(layer);
	        channelAdding.set(true);
	    }
	    
	    /**
	     * One frame per pass once the clock has advanced by frameIntervalUs: apply queued layer
	     * changes, lay out, draw to the window and swap, then redraw the same groups offscreen and
	     * read the result back as YUV.
	     */
	    private boolean runPreviewLoop() throws Exception{
	        frameClock.start();
	        LSOLog.d(getClass().getName()+" run preview model...");
	        
	        // Binds the window context once before the loop; each frame rebinds it before drawing
	        // because the offscreen pass binds its own buffer.
	        if(this.windowSurface!=null) {
	        	this.windowSurface.makeCurrent();
	        	GLViewport.setViewport(surfaceWidth, surfaceHeight);
	        	GlesUtil.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	        	GlesUtil.activateShader(GLES30.GL_COLOR_BUFFER_BIT);
	        }
	        
	        while(!stopped.get()){
	            
	            // With ||, channel2's changes are applied only on a pass where channel1 reports
	            // none, and are picked up on a later pass; channelAdding is cleared only when one
	            // of them reports a change.
	            boolean groupChanged=  channel1Group.applyChanges() || channel2Group.applyChanges();
	            if(groupChanged){
	                layoutLayers();
	                channelAdding.set(false);
	            }
	            overlayGroup.applyChanges();
	            
	            if (modeChanged.get()) {
	                modeChanged.set(false);
	                layoutLayers();
	            } 
	            // Throttle: a frame is drawn when the clock reads 0 or has passed lastFrameTime by
	            // more than frameIntervalUs. With lastFrameTime 1,000,000 µs, a read of 1,030,000
	            // sleeps 2 ms and loops, while 1,040,001 draws and becomes the new lastFrameTime.
	            boolean makeup = false;
	            if (frameClock != null) {
	                long now = frameClock.getCurrentTime();
	                makeup = now == 0 || now > lastFrameTime + frameIntervalUs;
	            }
	            if (makeup){
	                lastFrameTime = frameClock.getCurrentTime();
	            }   
	            
	            if (!makeup) {
                    EncoderUtil.sleepMs(2);
                    continue;
                }
	            
	            // Pulls the newest image from the surface layer's input before the groups prepare,
	            // so this frame shows it.
	            if(surfaceLayer!=null){   
	            	surfaceLayer.updateFrame();
	            }
	            if(lastSyncTime!=lastFrameTime){
	                lastSyncTime=lastFrameTime;
	            } 
	            // When a frame cannot begin, error 1204 is reported and the loop ends on its next
	            // check.
	            if (LayerShader.beginFrame(0.0f, 0.0f, 0.0f, 0.0f, 6)) {
	            } else {
	                notifyVideoCompError(1204);
	                stopped.set(true);
	                continue;
	            }

	            // Preparation for every group and the renderer runs before either drawing pass, so
	            // the on-screen and offscreen passes draw the same prepared state.
	            channel1Group.drainLayers();
	            channel2Group.drainLayers();
	            channel1Group.prepareAll();
	            channel2Group.prepareAll();
	            overlayGroup.prepareAll(); 
	            if (layerRenderer != null && relativeLayoutBound){
	                layerRenderer.prepare();
	            } 
	             
	            // Window pass: channel2 first, then channel1, overlays and the bound layout
	            // renderer, so later layers draw on top.
	            if(this.windowSurface!=null) {
                	this.windowSurface.makeCurrent();
                	GLViewport.setViewport(surfaceWidth, surfaceHeight);
                	GlesUtil.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                	GlesUtil.activateShader(GLES30.GL_COLOR_BUFFER_BIT);
                	this.channel2Group.updateAll();
                	channel1Group.updateAll();
                	overlayGroup.updateAll();
                	if (layerRenderer != null && relativeLayoutBound){
                		layerRenderer.update();
                	}
                }
	            LayerShader.endFrame();
	            
	            if(this.windowSurface!=null){
	                // Presentation time is the clock time of this frame multiplied by 1000.
	                this.windowSurface.setPresentationTime(lastSyncTime*1000L);
	                this.windowSurface.swapBuffers(); 
	            } 
	            
	            // Sized from the composition on the first frame and reused on later ones.
	            if(previewBuffer==null){
	                previewBuffer=new PreviewFrameBuffer(compositionWidth, compositionHeight,compositionWidth,compositionHeight);
	            }
	            previewBuffer.bind();
	            
	            // Offscreen pass into previewBuffer with the same group order, producing the frame
	            // that is read back.
	            LayerShader.beginFrame(0.0f, 0.0f, 0.0f, 0.0f, 7);
	            this.channel2Group.renderAll();
	            channel1Group.renderAll();
	            overlayGroup.renderAll();
	            if (layerRenderer != null && relativeLayoutBound){
	                layerRenderer.render();
	            }
	            
	            LayerShader.endFrame();
	            
	            final int width = compositionWidth;
	            final int height = compositionHeight; 
	           
	            // The readback buffer is rowStride times height bytes, as reported by the reader.
	            if(yuvReader==null){
	            	
	            	yuvReader=new YuvFrameReader(width, height);
	            	yuvBuffer = new byte[yuvReader.getRowStride()*height];
	            }
	            
                // For 720x1280 the Y plane is 921,600 bytes, the UV plane 460,800 and yuvOutput
                // 1,382,400 bytes, Y followed immediately by UV.
                if(yuvReader.readPixels(yuvBuffer)){
                	if(yPlane==null){
                		yPlane = new byte[width*height];
                        uvPlane = new byte[width*height/2];
                        yuvOutput = new byte[width*height*3/2];
                	}
                	// split the RGBA readback into a Y plane and a UV plane
	            	YuvConverter.rgbaToYuv(yuvBuffer, width<<2, width, height, yPlane,uvPlane);
	            	EncoderUtil.copyBytes(yPlane, 0, yuvOutput, 0, width*height);
	            	EncoderUtil.copyBytes(uvPlane, 0, yuvOutput, width*height,width*height/2);
	            	handleFrame(new FrameData(width, height,yuvOutput));
                }
                // Unbinding after the readback returns drawing to the default target before the
                // next pass.
                previewBuffer.unbind();

	        }
	        LSOLog.d(getClass().getName()+" exit preview mode...");
	        return true;
	    }
	    	/**
	    	 * Places channel1 and channel2 inside the composition for layoutMode, each fitted into
	    	 * its box by computeFitSize. It also sets touchEnabled, so only BACK_FRONT leaves
	    	 * touch picking on and the other modes overwrite setTouchEnable.
	    	 */
	    	private void layoutLayers() {
			synchronized (layerLock) {
	        final int width=compositionWidth;        
	        final int height=compositionHeight;
	       
	        // Both channels are shown first; the single-channel modes hide the other one below.
	        if(channel1Layer!=null){
	            channel1Layer.setVisibility(true);
	        }
	        if(channel2Layer!=null){
	            channel2Layer.setVisibility(true);
	        }
	         
	        touchEnabled = true;
	        
	        // Top half and bottom half: channel1 is centered at y = b/2, so its top edge sits at
	        // 0, while channel2 is centered at 3/4 height, e.g. y = 960 for height 1280.
	        if(layoutMode==LSOChannelMode.TOP_BOTTOM){
	            if(channel1Layer!=null){
	                 LayerSize size=computeFitSize(channel1Layer, width, height/2);
	                 channel1Layer.setScaledValue(size.a,size.b);
	                 channel1Layer.setPosition((width/2.0f),(size.b/2.0f));
	            }
	            if(channel2Layer!=null){
	                 LayerSize size=computeFitSize(channel2Layer, width, height/2);
	                 channel2Layer.setScaledValue(size.a,size.b);
	                 channel2Layer.setPosition((width/2.0f),(height*3.0f/4.0f));
	            }
	            
	        }else if(layoutMode==LSOChannelMode.LEFT_RIGHT){
	            if(channel1Layer!=null){
	                LayerSize size=computeFitSize(channel1Layer, width/2, height);
	                 channel1Layer.setScaledValue(size.a,size.b);
	                 channel1Layer.setPosition((width/4.0f),(height/2.0f));
	            }
	            if(channel2Layer!=null){
	                LayerSize size=computeFitSize(channel2Layer, width/2, height);
	                channel2Layer.setScaledValue(size.a,size.b);
	                channel2Layer.setPosition((width*3.0f/4.0f),(height/2.0f));
	            }
	        }
	        else if(layoutMode==LSOChannelMode.BACK_FRONT){
	            if(channel2Layer!=null){
	                LayerSize size=computeFitSize(channel2Layer, width, height);
	                 channel2Layer.setScaledValue(size.a,size.b);
	                 channel2Layer.setPosition((width/2.0f),(height/2.0f));
	            }
	            if(channel1Layer!=null){
	                LayerSize size=computeFitSize(channel1Layer, width/2, height/2);
	                channel1Layer.setScaledValue(size.a, size.b);
	                channel1Layer.setPosition((width/2.0f),(height*3.0f/4.0f));
	            }
	            
	            // Picking stays possible in this mode, so the front channel can be dragged and
	            // pinched.
	            touchEnabled = false;
	            
	        }else if(layoutMode==LSOChannelMode.ONLY_CHANNEL1){
	            if(channel1Layer!=null){
	                LayerSize size=computeFitSize(channel1Layer, width, height);
	                 channel1Layer.setScaledValue(size.a,size.b);
	                 channel1Layer.setPosition((width/2.0f),(height/2.0f));
	            }
	            if(channel2Layer!=null){
	                channel2Layer.setVisibility(false);
	            } 
	        }else if(layoutMode==LSOChannelMode.ONLY_CHANNEL2){
	            if(channel1Layer!=null){
	                channel1Layer.setVisibility(false);
	            }
	            if(channel2Layer!=null){
	                LayerSize size=computeFitSize(channel2Layer, width, height);
		             channel2Layer.setScaledValue(size.a,size.b);
		             channel2Layer.setPosition((width/2.0f),(height/2.0f));
	            }
	            
	        }else{
	            LSOLog.e("not support this enum");
	        }
			}
	    }

	    /**
	     * Wakes one waiter on renderLock and sets frameReady so waitForRenderExit can stop
	     * waiting.
	     */
	    private void notifyWaiter() {
	        synchronized (renderLock) {
	            frameReady=true;
	            renderLock.notify();
	        }
	    }
	    public static void setCameraBack0To(int id){
	    	CAMERA_BACK_MAP_ID=id;
	    }
	    public static void setCameraFront1To(int id){
	    	CAMERA_FRONT_MAP_ID=id;
	    }
		@Override
		public void cancel(){
			super.cancel();
			stopped.set(true);
			
			renderThread=new Thread(new ChannelRenderCancelTask(this));
			renderThread.start();
		}
	    
	    /**
	     * Clears selection in both channel groups under layerLock; overlay selection is untouched.
	     */
	    public void cancelSelectChannel(){
	        synchronized (layerLock) {
	            channel1Group.deselectAll();
	            channel2Group.deselectAll();
	        }
	    }
	    
	    /**
	     * Returns the input Surface of the custom-size surface layer, or null when setCustomSize
	     * was not called before setup or run has not created the layer yet.
	     */
	    public Surface getSurface(){
	        
	        Surface surface=null;
	        if(surfaceLayer!=null){
	            surface=surfaceLayer.ensureFilterSet();
	        } 
	        return surface;
	    }
	    
	    public boolean isCamera0Using() {
	        return camera0Using;
	    }
	    
	    public boolean isCamera1Using() {
	        return camera1Using;
	    }
	    
		/**
		 * Reads the stop flag only: true until cancel, and run's finally clears the flag again on
		 * exit.
		 */
		public boolean isRunning(){
			return stopped.get()!=true;
		}
		
        /**
         * Reports channel1's matting state only; false when channel1 is empty.
         */
        public boolean isGreenMatting(){
            if(channel1Layer!=null){
                return channel1Layer.isGreenMatting();
            }else{
                return false;
            } 
        }
		public void onActivityPaused(boolean pause ){ 
			
		}
	  
		 /**
		  * Always returns true, consuming the event. One finger drags the picked layer; two
		  * fingers scale it from the size taken at the second pointer down and rotate it by the
		  * turn of the line between the fingers.
		  */
		 public boolean onTextureViewTouchEvent(MotionEvent event) {

		        final int action = event.getAction();
		        final int actionCode = action & MotionEvent.ACTION_MASK;
		        switch (actionCode) {
		            case MotionEvent.ACTION_DOWN: {
		                // Drag example: layer center (300,400) touched at (320,410) gives offset
		                // (20,10); moving the finger to (350,450) puts the center at (330,440).
		                touchMode = touchModeDrag;
		                setTouchDown(event.getX(), event.getY());
		                break;
		            }
		            case MotionEvent.ACTION_POINTER_DOWN: {
		                // Re-picks at the first pointer's position and records the starting span
		                // and layer size that later moves scale against.
		                touchMode = touchModeZoom;
		                setTouchPointerDown(event);
		                skipNextRotation = true;
		                touchStartSpan = pointerSpan(event);

		                if (touchedLayer == null) {
		                    setTouchDown(event.getX(), event.getY());
		                }

		                if (touchedLayer != null) {
		                    startScaleX = touchedLayer.layerWidth;
		                    startScaleY = touchedLayer.layerHeight;
		                } else {
		                    LSOLog.e("MotionEvent.ACTION_POINTER_DOWN error: touch layer is null ");
		                }
		                break;
		            }

		            case MotionEvent.ACTION_MOVE:
		                if (touchMode == touchModeDrag) {
		                    if (touchedLayer != null) {
		                        float oxView = event.getX() - touchOffsetX;
		                        float oyView = event.getY() - touchOffsetY;
		                        touchedLayer.setCenterPositionInView(oxView, oyView);
		                    }

		                    return true;
		                } else if (touchMode == touchModeZoom) {
		                    // Scale is current span over start span: 200 to 300 pixels gives 1.5,
		                    // turning a 400x300 start size into 600x450.
		                    touchScale = pointerSpan(event) / touchStartSpan;
		                    
		                   if(touchedLayer!=null){
		                       touchedLayer.setScaledValue(startScaleX * touchScale, startScaleY * touchScale);
		                   }

		                    if (touchedLayer != null && event.getPointerCount() > 1) {
		                        touchPoints.add(new PointF(event.getX(0), event.getY(0)));
		                        touchPoints.add(new PointF(event.getX(1), event.getY(1)));

		                        int itemCount = touchPoints.size();

		                        // Compares the previous finger pair (down1, down2) with the
		                        // current one (up1, up2).
		                        if (itemCount >= 4) {
		                            PointF down1 = touchPoints.get(itemCount - 4);
		                            PointF down2 = touchPoints.get(itemCount - 3);

		                            PointF up1 = touchPoints.get(itemCount - 2);
		                            PointF up2 = touchPoints.get(itemCount - 1);

		                            // If both fingers moved under 5 pixels combined, the new pair
		                            // is dropped, so the old pair stays the reference and small
		                            // movements add up until they pass the threshold.
		                            if (distance(down1, up1) + distance(down2, up2) < 5) {
		                                touchPoints.remove(itemCount - 1);
		                                touchPoints.remove(itemCount - 2);
		                                return true;
		                            }

		                            PointF origin = new PointF((up1.x + up2.x) / 2, (up1.y + up2.y) / 2);
		                            
		                            // Angle between the previous and current finger vectors via
		                            // acos of their normalized dot product, capped at 1 before
		                            // acos; degrees use 180/3.14.
		                            PointF v1 = new PointF(down2.x - down1.x, down2.y - down1.y);
		                            PointF v2 = new PointF(up2.x - up1.x, up2.y - up1.y);
		                           
		                            double len1 = length(v1);
		                            double len2 = length(v2);
		                            double dot = v1.x * v2.x + v1.y * v2.y;
		                            double value = dot / (len1*len2 );
		                       
		                            double radian = Math.acos(value > 1 ? 1 : value);
		                            double angle = radian * 180 / 3.14;
		                            v1.x = (float) (v1.x / len1);
		                            v1.y = (float) (v1.y / len1);
		                            v2.x = (float) (v2.x / len2);
		                            v2.y = (float) (v2.y / len2);
		                            // u1 is v2 turned a quarter turn; the sign of v1 against it
		                            // picks the direction. Example: v1 (100,0), v2 (0,100) gives
		                            // dot 0, about 90.05 degrees, u1 (1,0) and a positive cross,
		                            // so +90.05 is added.
		                            PointF u1 = new PointF(v2.y, -v2.x);
		                            float cross = v1.x * u1.x + v1.y * u1.y;
		                            if (!(cross > 0)) {
		                                angle = -angle;
		                            }

		                            // The first step after a second pointer goes down is skipped,
		                            // since the previous pair may come from before that pointer
		                            // joined.
		                            if (skipNextRotation) {
		                                skipNextRotation = false;
		                            } else {
		                           if(touchedLayer!=null){
		                              touchedLayer.touchRotateAngle += angle;
		                           }
		                            }

		                        }
		                    }
		                }
		                break;
		            case MotionEvent.ACTION_UP:
		            case MotionEvent.ACTION_POINTER_UP:
		              // Lifting any pointer ends both drag and zoom, so further moves do nothing
		              // until a new DOWN.
		              touchMode = touchModeIdle;
		              
		              if(touchedLayer!=null){
		                  touchedLayer.setTouching(false);
		              }
		              

		                break;
		        }
		        return true;

		  }
		  
		    @Override
		    public void release(){
		        cancel();
		    }
		    
		    /**
		     * Clears both channel groups and both camera flags; the channel fields themselves are
		     * left set.
		     */
		    public void removeAllChannels(){
		        
		        synchronized (layerLock) {
		            channel1Group.requestClear();
		            channel2Group.requestClear();
		            camera1Using=false;
		            camera0Using=false;
		        }
		    }
		    /**
		     * Removes an overlay layer on the next frame; channel layers are not in the overlay
		     * group.
		     */
		    public void removeFakeLayer(LSOFakeLayer layer){
		        
		        if(layer!=null){
		            overlayGroup.queueRemove(layer);
		        }
		    }
		    /**
		     * Clears the whole channel1 group, frees its camera flag and empties the field so a
		     * new channel1 can be set.
		     */
		    public void removeFirstChannel() {
		        synchronized (layerLock) {
		            channel1Group.requestClear();
		            resetCameraFlag(channel1Layer);
		            channel1Layer = null;
		        }
		    }
		    
		    public void removeSecondChannel(){
		        synchronized (layerLock) {
		            channel2Group.requestClear();  
		            resetCameraFlag(channel2Layer);
		            channel2Layer = null;
		        }
		    }
		    
		    /**
		     * Builds the EGL context and, when a SurfaceTexture was given, a window surface; a
		     * failed surface releases the context and throws. After setup is notified the
		     * microphone starts and the preview loop runs until stopped; any exception reports
		     * error 1200.
		     */
		    @Override
		    public void run() {
		      
		        try {
		        	EncoderUtil.registerThread(getClass().getName());
		            this.eglCore = new RenderContext(1);
		            
		            if (this.surfaceTexture != null) {
		               this.windowSurface = new EglWindowSurface(eglCore, new Surface(surfaceTexture), false); 
		               if(!this.windowSurface.isValid()){
		                   if (this.eglCore != null) {
			                    this.eglCore.release();
			                    this.eglCore = null;
			                }  
		                   LSOLog.e(getClass().getName()+" build window surface error.");
			               throw new Exception(getClass().getName()+" build window surface error.");
		               }
		            }
		            if(this.windowSurface!=null){
		            	this.windowSurface.makeCurrent();
		            	GLViewport.setViewport(surfaceWidth, surfaceHeight);
		            	GlesUtil.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		            	GlesUtil.activateShader(GLES30.GL_COLOR_BUFFER_BIT);
		            }
		            LayerShader.init();
		            layerRenderer = new LayerRenderer(surfaceWidth, surfaceHeight);
		            layerRenderer.init(); 
		            // prepared gates every setChannel call. It is set before surfaceLayer exists,
		            // so setChannel1Camera can run while surfaceLayer is still null, and is then
		            // refused.
		            prepared.set(true);
		            
		            // surfaceLayer exists only when setCustomSize gave a non-zero width before
		            // this point, and starts rendering right away.
		            if(customWidth!=0){
		                surfaceLayer =new LSOSurfaceLayer(customWidth, customHeight);
		                surfaceLayer.setViewSize(compositionWidth, compositionHeight, surfaceWidth, surfaceHeight);
		                surfaceLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
		                surfaceLayer.startRender();
		                LSOLog.d("surface layer init.... ");
		            }
		            
		            // Wakes setup's bounded wait once prepared is true and the surface layer
		            // exists.
		            synchronized(renderLock){
                         renderLock.notify();
		            }
		            
		            this.micRecorder =new MicRecorder();
		            this.micRecorder.setListener(new MicSampleForwarder(this));
		            this.micRecorder.start(); 
		            
		            while (!stopped.get()){
		                runPreviewLoop();
		            } 
		        } catch (Exception e) {
		            LSOLog.e(getClass().getName() + " run is error!!!", e);
		            LayerShader.release();
		            this.notifyVideoCompError(1200);
		            EncoderUtil.sleepMs(10);
		            
		        } finally {
		        	
		        	// Teardown releases the window surface, all three groups, the surface layer,
		        	// offscreen buffer, music player, renderer, microphone and bitmap pool, and
		        	// the EGL context last.
		        	if (this.windowSurface != null) {
		                this.windowSurface.release();
		                this.windowSurface = null;
		            } 

		        	channel1Group.releaseAll();
		        	channel2Group.releaseAll();
		        	overlayGroup.releaseAll();
		        	if(surfaceLayer!=null){
		        	    surfaceLayer.release2();
		        	    surfaceLayer=null;
		        	}
		            
		            if(previewBuffer!=null){
		                previewBuffer.release();
		                previewBuffer=null;
		            } 
	 
		            if(musicPlayer!=null){
		                musicPlayer.release();
		            }
		            
		            if (layerRenderer != null) {
		                layerRenderer.release();
		                layerRenderer = null;
		            }   
		            
		            if(this.micRecorder!=null){
		                this.micRecorder.release();
		                this.micRecorder=null;
		            }
		            BitmapPool.getInstance().clear();
		            
		            if (this.eglCore != null) {
		                this.eglCore.release();
		                this.eglCore = null;
		            }
		            // After prepared is cleared, setChannel calls are refused; notifyWaiter then
		            // signals waitForRenderExit and the extracted music file is deleted.
		            this.prepared.set(false);
		            this.stopped.set(false);
		            EncoderUtil.unregisterThread(getClass().getName());
		            notifyWaiter();
		            FileUtil.deleteFile(musicPath);
		        }
		    }
		    
		    
		    /**
		     * Extracts the audio track of the given file into a new file whose path replaces
		     * musicPath, with the audio duration stored beside it; if the source fails to prepare,
		     * the earlier path and duration stay.
		     */
		    public void setAudioMusic( String musicPath){
		        
		        VideoSource extractor=new VideoSource(musicPath);
	            boolean isOK=extractor.prepare();
	            if(isOK){
	                AudioExtractor ae =new AudioExtractor();
	                this.musicPath=ae.extractAudio(musicPath);
	                musicDurationUs=extractor.getAudioDurationUs();
	            }
		    }
		    
		    /**
		     * Chooses the background sound. 0 and 1 forward the audio of channel1 or channel2 when
		     * it is a video layer, 2 plays the extracted music file, and anything else, or a
		     * missing source, disables music data.
		     */
		    public void setBackGroundMusicId(int bgId) {
		    
		        // Both video channels are muted and their audio effect removed first, so only the
		        // chosen source feeds music data.
		        if(channel1Layer!=null && channel1Layer instanceof LSOVideoLayer){
		            LSOVideoLayer layer=( LSOVideoLayer)channel1Layer;
		            layer.setAudioEffect(null); 
		            layer.setAudioVolume(0);
		        }

		        if(channel2Layer!=null && channel2Layer instanceof LSOVideoLayer){
		            LSOVideoLayer layer=( LSOVideoLayer)channel2Layer;
		            layer.setAudioEffect(null); 
		            layer.setAudioVolume(0);
		        } 
		        
		        if(musicPlayer!=null){
		            musicPlayer.setListener(null); 
		            musicPlayer.release();
		            musicPlayer=null;
		        }
		 
		        setMusicDataEnable(true);
		       
		        if(bgId==0){
		            
		            if(channel1Layer!=null && channel1Layer instanceof LSOVideoLayer){
		                LSOVideoLayer layer=( LSOVideoLayer)channel1Layer;
		                // musicVolume is read only here and when the player is built below, so
		                // setMusicVolume affects the next call to this method.
		                layer.setAudioVolume(musicVolume);
		                layer.setAudioEffect(new MusicSampleForwarder(this));
		            }else{
		                setMusicDataEnable(false); 
		            }
		        } 
		        
		        else if(bgId==1){
		            if(channel2Layer!=null && channel2Layer instanceof LSOVideoLayer){
		                LSOVideoLayer layer=( LSOVideoLayer)channel2Layer;
		                layer.setAudioVolume(musicVolume);
		                layer.setAudioEffect(new MusicSampleForwarder(this));
		            }else{
		                setMusicDataEnable(false); 
		            }
		        }
		        
		        else if(bgId==2){ 
	         
		            if(musicPath!=null){
		                musicPlayer=new AudioMusicPlayer(musicPath, musicDurationUs);
		                musicPlayer.requestStop();
		                musicPlayer.setVolume(musicVolume);
		                musicPlayer.setListener(new MusicSampleForwarder(this));
		                musicPlayer.startPlayback();
		            }else{
		                setMusicDataEnable(false);
		            }
		        }else{
		            setMusicDataEnable(false); 
		        }
		    }
		    /**
		     * Replaces the logo overlay: the old layer's removal is queued, and a new one is
		     * created only for a non-null, unrecycled bitmap. With a null bitmap the method
		     * returns null and the logo is gone.
		     */
		    public LSOFakeLayer setBitmapLogo(Bitmap logo, LSOLayerPosition position){
		        if(bitmapLogo!=null){
		            overlayGroup.queueRemove(bitmapLogo);
		            bitmapLogo=null;
		        }
		        
		        if((logo!=null) && !logo.isRecycled() ){
		        	
		        	try {
		        		
		                bitmapLogo=new LSOBitmapLayer(new BitmapSource(logo,false));  
		                bitmapLogo.setViewSize(compositionWidth, compositionHeight, surfaceWidth, surfaceHeight);
		                bitmapLogo.setPosition(position);
		                overlayGroup.queueAdd(bitmapLogo);
		                
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
		        return bitmapLogo;
		    } 
		    
		    /**
		     * Same replacement as setBitmapLogo, for the text overlay; unlike the logo, the text
		     * layer can never be picked by touch.
		     */
		    public LSOFakeLayer setBitmapText(Bitmap text, LSOLayerPosition position){
		        
		        if(bitmapText!=null){
		            overlayGroup.queueRemove(bitmapText);
		            bitmapText=null;
		        }
		        
		        if((text!=null)  && !text.isRecycled() ){
		        	try {
		        		 bitmapText=new LSOBitmapLayer(new BitmapSource(text,false));
		        		 bitmapText.setViewSize(compositionWidth, compositionHeight, surfaceWidth, surfaceHeight);
		                 bitmapText.setPosition(position);
		                 overlayGroup.queueAdd(bitmapText);
		                 
					} catch (Exception e) {
						e.printStackTrace();
					} 
		        }
		        return bitmapText;
		    }
		    /**
		     * Accepted only once run has set prepared and no earlier channel add is pending;
		     * otherwise the current channel1 is returned unchanged. A null asset, or one neither
		     * bitmap nor video, leaves channel1 empty.
		     */
		    public LSOFakeLayer setChannel1Asset(LSOAsset asset ){

		        synchronized (layerLock) {
		            if(prepared.get()){
		                if(channelAdding.get()){  
		                    LSOLog.e("setChannel1Asset error channel adding is :"+channelAdding.get());
		                    return channel1Layer;
		                } 
		                
		                releaseFirstLayer();
		                
		                if(asset!=null){
		                    LSOFakeLayer layer;
		                    if(asset.isBitmap()){
		                         layer=new LSOBitmapLayer(asset.bitmapSource);
		                         channel1Layer=layer;
		                         attachLayer(channel1Group, layer);
		                         
		                    }else if(asset.isVideo()){
		                       layer=new LSOVideoLayer(context,asset.video.source);
		                       channel1Layer=layer;
		                       attachLayer(channel1Group, layer);
		                    }
		                
		                }
		            }else{ 
		                LSOLog.e("setChannel1Asset error channel adding is :"+channelAdding.get());
		            }
		            return channel1Layer;
		        }
		    } 
		    
		    /**
		     * cameraID is not read. channel1 becomes surfaceLayer, whose input Surface comes from
		     * getSurface(), and no camera flag is set. Refused (null, channel1 unchanged) while
		     * there is no surfaceLayer, i.e. when setCustomSize was not called before setup.
		     */
		    public LSOFakeLayer setChannel1Camera(int cameraID ){

		        synchronized (layerLock) { 
		            if(prepared.get()){
		                if(channelAdding.get()){
		                    LSOLog.e("setFirstChannelCamera error channel adding is :"+channelAdding.get());
		                    return null;
		                } 
		                if(surfaceLayer==null){
		                    LSOLog.e("setFirstChannelCamera error: no surface layer, call setCustomSize before setup.");
		                    return null;
		                }
		                releaseFirstLayer();
		               
		                channel1Layer=surfaceLayer;
		                LSOLog.d("add surface layer....");
		                channel1Group.queueAdd(surfaceLayer);
		                channelAdding.set(true);
		                
		                return channel1Layer;
		            }else{
		                LSOLog.e("setFirstChannelCamera error channel adding is :"+channelAdding.get());
		                return null;
		            } 
		        } 
		    }
		    
		    /**
		     * Applies to channel1 only and does nothing while it is empty.
		     */
		    public void setChannel1Matting(boolean enable){
		        synchronized (layerLock) {
		            if(channel1Layer!=null){
		               channel1Layer.setGreenMattingEnable(enable);
		            }
		        }
		    }
		    
		    /**
		     * Same rules as setChannel1Asset, for channel2.
		     */
		    public LSOFakeLayer setChannel2Asset(LSOAsset asset){

		        synchronized (layerLock) {
		            if(prepared.get()){
		                if(channelAdding.get()){
		                    LSOLog.e("setChannel2Asset error channel adding is :"+channelAdding.get());
		                    return channel2Layer;
		                } 
		                if(channel2Layer!=null){
		                	resetCameraFlag(channel2Layer);
		                	channel2Group.queueRemove(channel2Layer);
		                    channel2Layer=null;
		                } 
		                releaseSecondLayer();
		                
		                if(asset!=null){
		                    LSOFakeLayer layer;
		                    if(asset.isBitmap()){
		                         layer=new LSOBitmapLayer(asset.bitmapSource);
		                         channel2Layer=layer;
		                         attachLayer(channel2Group, layer);
		                       
		                    }else if(asset.isVideo()){
		                       layer=new LSOVideoLayer(context,asset.video.source);
		                       channel2Layer=layer;
		                       attachLayer(channel2Group, layer);
		                    }
		                }
		            }else{
		                LSOLog.e("setChannel2Asset error channel adding is :"+channelAdding.get());
		            }
		            return channel2Layer;
		        }
		    }
		    
		    /**
		     * Refused when the requested camera is already flagged. The old channel2 is released
		     * before the new camera layer is checked, so a failure leaves channel2 empty and
		     * returns null. Any id other than 0 marks camera1Using, e.g. id 2.
		     */
		    public LSOFakeLayer setChannel2Camera(int cameraID ){

		        synchronized (layerLock) {
		            if(prepared.get()){
		                if(channelAdding.get()){
		                    LSOLog.e("setChannel2Camera error channel adding is :"+channelAdding.get());
		                    return null;
		                }
		                
		                if(cameraID==0 && camera0Using){
		                    LSOLog.e("setChannel2Camera error. camera 0 using");
		                    return null;
		                }
		                if(cameraID==1 && camera1Using){
		                    LSOLog.e("setChannel2Camera error. camera 1 using");
		                    return null;
		                } 
		                releaseSecondLayer();
		                
		                LSOCameraLayer cameraLayer=new LSOCameraLayer(context,cameraID, compositionWidth, compositionHeight);
		                
		                if(cameraLayer.ensureFilterSet()){
		                    channel2Layer=cameraLayer;
		                    attachLayer(channel2Group, channel2Layer);
		                    LSOLog.d("setChannel2Camera:: LXFakeCameraLayer new ....");
		                    if(cameraID==0){
		                        camera0Using=true;
		                    }else{
		                        camera1Using=true;
		                    }
		                    
		                    return channel2Layer;
		                }else{
		                    return null;
		                }
		            }else{
		                LSOLog.e("setChannel2Camera error channel adding is :"+channelAdding.get());
		                return null;
		            }
		        }
		    }
		    
		    /**
		     * A mode change is taken only when none is pending, the mode differs and it is not
		     * NONE; a second change before the next frame is dropped.
		     */
		    public void setChannelLayoutMode(LSOChannelMode mode){ 
		        channel1Group.deselectAll();
		        channel2Group.deselectAll();
		        
		        if(!modeChanged.get()){
		            if(this.layoutMode!=mode  && mode!=LSOChannelMode.NONE){
		                modeChanged.set(true);
		                this.layoutMode=mode;
		            }
		        }   
		    }
		    
		    /**
		     * Must come before setup to take effect, since run reads it once to create the surface
		     * layer.
		     */
		    public void setCustomSize(int w,int h){
		        
		        customWidth=w;
		        customHeight=h;
		    } 
		    
		    /**
		     * Takes effect only after run has created the microphone recorder.
		     */
		    public void setMicVolume(float micVolume){
		        if(micRecorder!=null){
		            micRecorder.setVolume(micVolume);
		        }
		    }
		    
		    public void setMusicVolume(float volume){
		        musicVolume=volume;
		    }
		    
			/**
			 * Binds the layout only once run has created layerRenderer and sizes it to the
			 * surface, but the flag follows the argument alone, so null unbinds drawing of the
			 * layout renderer.
			 */
			public void setRelativeLayout(LSOCamRelativeLayout layout){
				
				if(layerRenderer!=null && layout!=null){
		            
					layout.bindViewLayer(layerRenderer);
					layout.invalidate();
				
					ViewGroup.LayoutParams params=layout.getLayoutParams();
		            params.height=surfaceHeight;
		            params.width=surfaceWidth;
		            layout.setLayoutParams(params);
		        }
				relativeLayoutBound=(layout!=null);
			}
			
			/**
			 * Channel groups and the logo get the color; the text overlay does not.
			 */
			public void setSelectedColor(int color){
			    synchronized (layerLock) {
			        channel1Group.setAllSelectedColor(color);
			        channel2Group.setAllSelectedColor(color);
			        
			        if(bitmapLogo!=null){
			            bitmapLogo.setSelectedColor(color);
			        }  
			    }
			}
			
		    /**
		     * Read when run starts, so it must come before setup.
		     */
		    public void setSurface(SurfaceTexture st, int width, int height) {
		        this.surfaceTexture = st;
		        this.surfaceWidth = width;
		        this.surfaceHeight = height;
		    }
		    
		    /**
		     * Picks the layer under the point, selects it and stores the finger-to-center offset
		     * used by dragging.
		     */
		    public void setTouchDown(float touchX, float touchY) {
		            previousTouchedLayer = touchedLayer;
		            if (previousTouchedLayer != null && previousTouchedLayer.isSelected() != true) {
		                previousTouchedLayer = null;
		            }

		            touchedLayer = findLayerAt(touchX, touchY);
		            if (touchedLayer != null) {
		                touchedLayer.setSelected(true);
		                LSOPoint center=touchedLayer.getCenterPositionInView();
		                touchOffsetX = touchX - center.x;
		                touchOffsetY = touchY - center.y;
		                touchedLayer.setTouching(true);
		            }
		    }
		    
		    public void setTouchEnable(boolean enable){
		        // touchEnabled is true while picking is off (see findLayerAt).
		        this.touchEnabled=!enable;
		    }
		    
		    /**
		     * Like setTouchDown but without marking the layer as touching or keeping the previous
		     * layer.
		     */
		    public void setTouchPointerDown(MotionEvent event) {
		            float x = event.getX();
		            float y = event.getY();

		            touchedLayer = findLayerAt(x, y);

		            if (touchedLayer != null) {
		                touchedLayer.setSelected(true);
		                LSOPoint center=touchedLayer.getCenterPositionInView();
		                touchOffsetX = x - center.x;
		                touchOffsetY = y - center.y;
		            }
		    }
		    
	        public void setup(){
	            // A cancel made before this call is cleared here, so a cancel made after it always
	            // stops the new thread.
	            stopped.set(false);
	            // Waits at most 200 ms for run's ready signal; if run is slower, prepared may
	            // still be false and early setChannel calls are refused.
	            new Thread(this).start();
	            synchronized (renderLock) {
	                try {
	                  renderLock.wait(200);
	                } catch (InterruptedException ie) {}
	            }
	        }
		    
		    /**
		     * Joins the cancel task for up to a second first, so a size change waits for the
		     * previous teardown; the new size reaches layers attached later and buffers created
		     * after it.
		     */
		    public void updateCompositionSize(int width,int height){

		        if(renderThread!=null){
		            try {
		                renderThread.join(1000);
		            } catch (final InterruptedException e) {
		                e.printStackTrace();
		            }
		            renderThread=null;
		        }
		        this.compositionWidth = width;
		        this.compositionHeight = height;
		    }
}
