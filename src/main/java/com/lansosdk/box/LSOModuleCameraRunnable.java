/*
 * Runs a camera preview and recording loop on its own thread. Each new camera frame is composited
 * with a template background (a video or a still image), an overlay animation and a logo; the
 * result is shown on a display surface and, while recording, also drawn to an encoder. Setters for
 * the surface, module, logo and camera facing must be called before startPreview, because run
 * reads them once when it builds its layers. startRecord and stopRecord only flip the recording
 * flag. The loop opens a session on the first recording frame; when the flag drops, it finishes
 * the file, mixes microphone and template audio, muxes them with the video and reports the result
 * through notifyCompleted. cancel sets stopRequested, which ends the loop and discards any open
 * take; the finally block releases everything on the render thread.
 */
package com.lansosdk.box;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public class LSOModuleCameraRunnable extends LSOSegCompositionCallback implements Runnable  {
    /**
     * Monitor that wakeWaiter signals when setup fails, setup succeeds or the thread exits.
     */
    private final Object lock = new Object();
    private Surface surface=null;

    private Context context;
    private Activity activity;
    /**
     * Composition size, used for the layers and the encoder; surfaceWidth and surfaceHeight set
     * the display viewport.
     */
    private int width=0;
    private int height=0;
    private int surfaceWidth=0;
    private int surfaceHeight=0;
    /**
     * Set by startPreview before the thread starts and again after setup; cleared on error, after
     * a finished take and in finally.
     */
    private AtomicBoolean running=new AtomicBoolean(false);
    /**
     * Checked on every loop iteration; when set, the loop exits and an open take is cancelled, not
     * finished.
     */
    private AtomicBoolean stopRequested=new AtomicBoolean(false);
    private EglCore eglCore;
    private EglWindowSurface eglWindow;
    private boolean eglReady=false;
    private boolean backCamera=true;

    private Bitmap moduleBitmap=null;
    private AudioFileProbe moduleProbe =null;
    private BitmapLayer  moduleBitmapLayer=null;
    private VideoLayer  videoLayer; 

    private OverlayModule overlayModule=null;
    private OverlayLayer overlayLayer;           //mv的蒙版层
    /**
     * Maximum take length in µs; the loop drops recording once the session position passes it.
     */
    private long durationUs=0;
    private long lastPtsUs=0;
    private CameraSource cameraSource;      //相机录制视频

    private boolean recordMic=false;
    private float exportVolume=1.0f;
    private MicRecorder   micRecorder;

    private Bitmap logoBitmap=null;//水印bitmap;
    private LSOLayerPosition logoPosition=LSOLayerPosition.NONE;
    private float logoX=-1;
    private float logoY=-1;              //当logoBitmap不为空时, 显示水印, 及其位置;
    private BitmapLayer logoLayer;       //水印层;
    /**
     * Fully transparent texture passed to the camera source on each draw.
     */
    private int blankTexture;

    private boolean displayMv=true;
    private OnYTDrawFrameListener frameListener;


    /**
     * Layer clock in µs: current milliseconds times 1000 minus baseUs, updated after each rendered
     * frame.
     */
    private long frameTimeUs=0;  //当前显示的时间戳;
    /**
     * Reset when a recording session opens, so layer times restart at 0 with each take.
     */
    private long  baseUs=0;          //基准时间戳;
    private AtomicBoolean recording=new AtomicBoolean(false);
    /**
     * Records that the loop has seen recording, so the frame after recording drops takes the
     * finish branch once.
     */
    private boolean wasRecording=false;

    private CameraRecordSession recordSession=null;//视频录制使用的session
    private String outputPath; //录制后的视频全路径

    public LSOModuleCameraRunnable(Context context,int viewWidth,int viewHeight) {
        this.context=context;
        width=viewWidth;
        height=viewHeight;
    }

    private  void wakeWaiter(){
        synchronized (lock) {
            lock.notify();
        }
    }

    public boolean isRunning(){
        return running.get();
    }

    /**
     * Only sets the flag and does not wait for the thread; cleanup happens in run's finally block
     * on the render thread.
     */
    public void cancel(){

        if(running.get()){
            LSOUtils.sleepMs(10);
        }
        stopRequested.set(true);

    }

    public void changeCamera(){
        if(cameraSource!=null){
            cameraSource.switchCamera();
        }
    }
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    public boolean isFlashOn(){
        if(cameraSource!=null){
            return cameraSource.isFlashOn();
        }else{
            return false;
        }
    }
    public boolean isFrontCamera(){
        if(cameraSource!=null){
            return cameraSource.isFrontCamera();
        }else{
            return false;
        }
    }
    /**
     * The session is created on the loop's next camera frame, so this stays false briefly after
     * startRecord.
     */
    public boolean isRecording() {
        return (recording.get() && recordSession!=null);
    }


    /**
     * The session, microphone, template video and overlay are paused together so their timelines
     * stay aligned; this does nothing unless recording is set.
     */
    public void pauseRecord(){
        if(recording.get()){
            if(recordSession!=null){
                recordSession.pause();
            }

            if(micRecorder!=null){
                micRecorder.pause();
            }
            if(videoLayer!=null){
                videoLayer.pause();
            }
            if(overlayLayer!=null){
                overlayLayer.pause();
            }

        }
    }
    @Override
    public void release() {
        cancel();
    }


    @Override
    public void run() {
        try {
            // Without a surface the thread returns at once; finally still runs, clearing running
            // and waking the waiter.
            if(surface==null){
                eglReady=false;
                wakeWaiter();
                return;
            }

            eglCore=new EglCore(1);
            eglWindow=new EglWindowSurface(eglCore, surface, false);
            // If the window surface is invalid, the core is released and the thread exits before
            // any camera is opened.
            eglReady=eglWindow.isValid();
            if(eglReady==false){
                if(eglCore!=null){
                    eglCore.release();
                    eglCore=null;
                }
                wakeWaiter();
                return;
            }

            eglWindow.makeCurrent();

            FrameBufferHelper.setViewport(width,height);
            FrameBufferHelper.clear();
            GlClearer.setClearColor(0,0,0,1.0f);


            // Opens the camera with the activity and facing given by setBackCamera, which
            // therefore must be called before startPreview.
            cameraSource=new CameraSource(width,height);
            cameraSource.setDrawSize(width,height,surfaceWidth,surfaceHeight);
            cameraSource.setup();
            cameraSource.openCamera(activity,backCamera);
            cameraSource.setFrameListener(frameListener);

            // A template video takes precedence over a template bitmap when both are set.
            if(moduleProbe!=null){
                videoLayer=new VideoLayer(context, moduleProbe);
                videoLayer.setDrawSize(width,height, surfaceWidth,surfaceHeight);
                videoLayer.setup();
                videoLayer.prepare();
                videoLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
            }else if(moduleBitmap!=null && moduleBitmap.isRecycled()==false){
                moduleBitmapLayer=new BitmapLayer(moduleBitmap);
                moduleBitmapLayer.setDrawSize(width,height, surfaceWidth,surfaceHeight);
                moduleBitmapLayer.setup();
                moduleBitmapLayer.prepare();
                moduleBitmapLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
            }

            Bitmap   blankBitmap=null;
            blankBitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            blankBitmap.eraseColor(Color.TRANSPARENT);
            blankTexture=BufferUtil.loadTexture(blankBitmap,-1,true);

            if(overlayModule!=null){
                overlayLayer=new OverlayLayer(overlayModule);
                overlayLayer.setDrawSize(width,height,surfaceWidth,surfaceHeight);
                overlayLayer.setup();
            }
            if(logoBitmap!=null && logoBitmap.isRecycled()==false){
                logoLayer=new BitmapLayer(logoBitmap);
                logoLayer.setDrawSize(width,height, surfaceWidth,surfaceHeight);
                logoLayer.setup();
                logoLayer.prepare();
                // Logo placement order: a named position, then explicit x and y if either differs
                // from -1, otherwise left-top.
                if(logoPosition!=LSOLayerPosition.NONE){
                    logoLayer.setPosition(logoPosition);
                }else if(logoY!=-1 || logoX!=-1){
                    logoLayer.setPosition(logoX,logoY);
                } else{
                    logoLayer.setPosition(LSOLayerPosition.LEFT_TOP);
                }
            }


            // Setup succeeded; wake the waiter before entering the loop.
            running.set(true);
            wakeWaiter();

            LayerShader.init();
            baseUs=LSOUtils.currentTimeMs()*1000;

            while(running.get() && !stopRequested.get() ){

                // A frame is rendered only when the camera has a new one; otherwise the loop
                // sleeps 1 ms, so the frame rate follows the camera.
                if(cameraSource.isFrameAvailable()){
                    cameraSource.updateFrame();
                }else{
                    LSOUtils.sleepMs(1);
                    continue;
                }

                if(eglWindow!=null){
                    eglWindow.makeCurrent();

                    FrameBufferHelper.setViewport(surfaceWidth, surfaceHeight);
                    FrameBufferHelper.clear();
                    GlClearer.setClearColor(0,0,0,1.0f);

                    // First pass: each layer draws into its own texture at the current
                    // frameTimeUs.
                    if( !stopRequested.get()){
                        if(moduleBitmapLayer!=null){
                            moduleBitmapLayer.setTimeUs(frameTimeUs);
                            moduleBitmapLayer.drawToTexture();
                        }
                        if(videoLayer!=null){
                            videoLayer.setTimeUs(frameTimeUs);
                            videoLayer.drawToTexture();
                        }
                    }

                    boolean canDrawMv=false;
                    if(!stopRequested.get() ){
                        cameraSource.setTimeUs(frameTimeUs);
                        if(cameraSource.isPrepared()){
                            // The overlay below is drawn to its texture only when this camera draw
                            // succeeded and displayMv is on.
                            canDrawMv=cameraSource.drawToTexture(blankTexture);
                        }
                    }

                    if(overlayLayer!=null && !stopRequested.get()){
                        if(canDrawMv && displayMv){
                            overlayLayer.setTimeUs(frameTimeUs);
                            overlayLayer.drawToTexture();
                        }
                    }
                    if(logoLayer!=null){
                        logoLayer.setTimeUs(frameTimeUs);
                        logoLayer.drawToTexture();
                    }

                    FrameBufferHelper.setViewport( surfaceWidth,surfaceHeight);
                    FrameBufferHelper.clear();
                    GlClearer.setClearColor(0,0,0,1.0f);
                    eglWindow.makeCurrent();

                    // If the shader draw fails, running is cleared and error 1204 is reported; the
                    // continue then ends the loop.
                    if( LayerShader.draw(0, 0, 0,0,8) ==false) { //层着色器绘制原始纹理到屏幕上.    ----显示图像.
                        running.set(false);
                        notifyError(1204);
                        continue;
                    }

                    FrameBufferHelper.setViewport( surfaceWidth,surfaceHeight);
                    FrameBufferHelper.clear();
                    GlClearer.setClearColor(0,0,0,1.0f);
                    // Second pass to the window: template, camera, overlay and logo are drawn in
                    // this order.
                    if(videoLayer!=null){
                        videoLayer.drawToScreen();
                    }
                    if(moduleBitmapLayer!=null){
                        moduleBitmapLayer.drawToScreen();
                    }

                    if(!stopRequested.get() ){
                        if(cameraSource.isPrepared()){
                            cameraSource.drawToScreen();
                        }
                    }
                    if(overlayLayer!=null && !stopRequested.get()){
                        if(displayMv){
                            overlayLayer.drawToScreen();
                        }
                    }

                    if(logoLayer!=null){
                        logoLayer.drawToScreen();
                    }


                    LayerShader.endDraw();
                    eglWindow.setPresentationTime(0);
                    eglWindow.swapBuffers();

                    if(recording.get() && !stopRequested.get()){
                        // The session is created lazily on the first recording frame and shares
                        // this thread's eglCore; baseUs is reset here.
                        if(recordSession==null){
                            baseUs=LSOUtils.currentTimeMs()*1000;
                            recordSession=new CameraRecordSession(width,height);
                            recordSession.start(eglCore);
                        }
                        wasRecording=true;

                        // While the session is paused, nothing goes to the encoder and no progress
                        // is reported.
                        if(!recordSession.isPaused()){
                            recordSession.drawFrame();

                            if(videoLayer!=null){
                                videoLayer.drawToScreen();
                            }
                            if(moduleBitmapLayer!=null){
                                moduleBitmapLayer.drawToScreen();
                            }
                            if(cameraSource.isPrepared()){
                                cameraSource.drawToEncoder();
                            }
                            if(overlayLayer!=null){
                                if(displayMv){
                                    overlayLayer.drawToEncoder();
                                }
                            }
                            if(logoLayer!=null){
                                logoLayer.drawToEncoder();
                            }

                            long currentUs=recordSession.getPositionUs();
                            // Reaching durationUs clears recording, so the next camera frame takes
                            // the finish branch.
                            if( currentUs > durationUs){
                                recording.set(false);
                            }
                            notifyProgress(currentUs);
                        }
                    }else if(wasRecording){ //如果没有录制按钮,同时等下有录制; 则结束了.
                        wasRecording=false;
                        if(!stopRequested.get()){ //非取消状态下才继续.

                            outputPath = recordSession.finishRecording();
                            //不调用回调, 改在完成音频合并后, 再调用.(或者如果不合并音频,则在完成时调用);
                            running.set(false);


                            long recordDurationUs=recordSession.recordDurationUs;

                            AudioMuxer audioMuxer =new AudioMuxer();
                            audioMuxer.setDurationUs(recordDurationUs);

                            String  cameraMic=null;
                            String  mp3Path=null;

                            // The microphone track is added first, then the template video's audio
                            // and the overlay's audio, with the two template tracks at
                            // exportVolume.
                            if(micRecorder!=null){
                                cameraMic=micRecorder.finish();
                                audioMuxer.addAudio(cameraMic, recordDurationUs,0);
                                micRecorder=null;
                            }

                            if(videoLayer!=null && videoLayer.sourceInfo.hasAudio()){
                                mp3Path=new AudioPathResolver().resolve(videoLayer.sourceInfo.filePath, recordDurationUs);
                                audioMuxer.addAudio(mp3Path, recordDurationUs,0).setVolume(exportVolume);
                            }


                            if(overlayModule!=null && overlayModule.getAudioSource()!=null  ){  //顺序:先合并摄像头音频,在叠加模板音频;
                                mp3Path=new AudioPathResolver().resolve(overlayModule.sourceInfo.filePath, recordDurationUs);
                                audioMuxer.addAudio(mp3Path, recordDurationUs,0).setVolume(exportVolume); 
                            }

                            audioMuxer.mix();
                            String mixedAudioPath=audioMuxer.getOutputPath();
                            String mergedPath= FileCache.createTempPath();

                            //5.删除音轨文件.
                            FileCache.deleteFile(cameraMic);
                            FileCache.deleteFile(mp3Path);

                            this.pauseRecord();
                            // If the mixed audio is missing or muxing fails, the video-only file
                            // is reported instead.
                            if(FileCache.fileExists(mixedAudioPath) && DrawPadAllRunnable2.mergeAudioVideo(outputPath, mixedAudioPath, mergedPath)) {
                                FileCache.deleteFile(outputPath);
                            }else{
                                LSOLog.e("LSOSeg merge audio video error. return only video track.");
                                mergedPath=outputPath; //合并失败,返回只有视频的地址
                            }
                            notifyCompleted(mergedPath);
                            FileCache.deleteFile(mixedAudioPath);
                        }else{
                            // A take cut short by cancel is discarded instead of finished.
                            recordSession.cancelRecording();
                            //取消录制.
                        }
                        recordSession=null;
                    }

                    // The clock advances only after a rendered frame, so the layers see the time
                    // the previous frame ended.
                    frameTimeUs=LSOUtils.currentTimeMs()*1000-baseUs;
                }
            }
            LayerShader.release();

        }catch (Exception e) {
            // Any exception wakes the waiter and reports error 1200; the finally block still frees
            // all resources.
            wakeWaiter();
            e.printStackTrace();
            LSOLog.e("LSOSegYTCameraRunnable run is error!!!", e);
            notifyError(1200);
        } finally {

            /**
             * 不管是什么环境, 只要退出了就设置为false
             */
            running.set(false);
            // Runs on every exit, normal or failed, so camera, layers and EGL are released even
            // after an exception. A take still open (cancel or error) is cancelled, so its
            // encoder and the microphone are closed.
            if(recordSession!=null){
                recordSession.cancelRecording();
                recordSession=null;
            }
            if(micRecorder!=null){
                micRecorder.release();
                micRecorder=null;
            }
            recording.set(false);
            wasRecording=false;
            if(cameraSource!=null) {
                cameraSource.release();
                cameraSource = null;
            }
            if(overlayLayer!=null){
                overlayLayer.release();
                overlayLayer=null;
            }

            if(moduleBitmapLayer!=null){
                moduleBitmapLayer.release();
                moduleBitmapLayer=null;
            }

            if(videoLayer!=null){
                videoLayer.release();
                videoLayer=null;
            }

            if (eglWindow != null) {
                eglWindow.release();
                eglWindow = null;
            }
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }

            // Final signal, sent after every resource has been released.
            wakeWaiter();
        }

    }

    /**
     * 设置是否是后置摄像头,即:只有在线程run之前设置才有用。
     * @param activity 使用的activity
     * @param set  是否是后置摄像头
     */
    public void setBackCamera(Activity activity, boolean set) {
        // Read only when run opens the camera, so later calls have no effect on a running preview.
        this.activity=activity;
        backCamera=set;
    }

    public void setModule(LSOCamModule  mycamMaterial){
        // A module must last more than 1000 µs; otherwise the template media is cleared and the
        // duration defaults to 20,000,000 µs.
        if(mycamMaterial!=null && mycamMaterial.getDurationUs()>1000){
            this.moduleBitmap=mycamMaterial.bitmap;
            this.moduleProbe =mycamMaterial.probe;
            this.overlayModule=mycamMaterial.overlayModule;
            this.durationUs=mycamMaterial.getDurationUs();
        }else{
            moduleBitmap=null;
            moduleProbe =null;
            durationUs=20*1000*1000;
        }
        // Copies the duration into the field inherited from LSOSegCompositionCallback.
        compositionDurationUs=durationUs;
    }

    public void setCameraMirror(boolean mirror){
        if(cameraSource!=null){
            cameraSource.setMirror(mirror);
        }
    }

    public void turnOnFlash(){
        if(cameraSource!=null){
            cameraSource.turnOnFlash();
        }
    }
    public void turnOffFlash(){
        if(cameraSource!=null){
            cameraSource.turnOffFlash();
        }
    }
    /**
     * 设置水印图片和坐标<br/>
     * @param bitmap  水印图
     * @param x  居中的x坐标(即图像的宽高要除以2)
     * @param y  居中的y坐标(即图像的宽高要除以2)
     */
    public void setBitmapLogo(Bitmap bitmap,float x,float y ) {
        this.logoBitmap=bitmap;
        this.logoX=x;
        this.logoY=y;
    }
    /**
     * 设置水印图片位置<br/>
     * @param bmp  水印图
     * @param position 水印区域, 详见{@link LSOLayerPosition}
     */
    public void setBitmapLogo(Bitmap bmp,LSOLayerPosition position){
        this.logoBitmap=bmp;
        this.logoPosition=position;
    }
    /**
     * Must be called before startPreview; a null surface makes run exit immediately.
     */
    public void setDisplaySurface(int surfaceW, int surfaceH, Surface surface){
        this.surfaceWidth=surfaceW;
        this.surfaceHeight=surfaceH;
        this.surface=surface;
    }

    public void startPreview() {
        // durationUs is 0 until setModule runs, so a preview cannot start before then. Setting
        // running here makes a second call fail until the thread exits. A cancel made before
        // this call is cleared here, so a cancel made after it always stops the new thread.
        if(!running.get() && durationUs>0){
            running.set(true);
            stopRequested.set(false);
            new Thread(this).start();
        }else{
            LSOLog.e("start preview error.  running is "+running.get());
        }
    }
    /**
     * 设置是否录制MIC, 录制中调用无效;<br/>
     * @param set
     */
    public void setRecordMic(boolean  set){
        // Ignored while recording, since the MicRecorder is created only when recording starts.
        if(!recording.get()){
            recordMic=set;
        }
    }
    /**
     * 在开始录制之前, 设置总的导出合成文件时, 模板视频的声音.
     *
     * @param volume 声音范围
     */
    public void setExportModuleVolume(float volume){
        // Applied when the take is finished, to the template video and overlay audio tracks.
        if(!recording.get()){
            exportVolume=volume;
        }
    }

    /** 设置自定义帧输出的监听*/
    public void setOnYTCustomFrameOutListener(OnYTDrawFrameListener li){
        frameListener=li;
    }
    /**
     单独控制模板动画中视频的声音.
     <p>
     * @param vol 范围从0到1.
     */
    public void setAudioPlayerVolume(float vol){
        if(videoLayer!=null){
            videoLayer.setVolume(vol);
        }
    }

    /**
     * If recording is already set, this resumes the components paused by pauseRecord; otherwise a
     * new take begins.
     */
    public void startRecord(){
        if(recording.get()){  //当前是暂停状态;恢复录制即可.
            if(recordSession !=null){
                recordSession.resume();
            }
            if(micRecorder!=null){
                micRecorder.resume();
            }
            if(videoLayer!=null){
                videoLayer.resume();
            }
            if(overlayLayer!=null){
                overlayLayer.resume();
            }
        }else{
            // When recording the microphone, the template video and overlay are muted, and a
            // single MicRecorder is started.
            if(recordMic){
                if(videoLayer!=null){
                    videoLayer.setVolume(0);
                }
                if(overlayLayer!=null){
                    overlayLayer.setVolume(0);
                }
                if(micRecorder==null){
                    micRecorder=new MicRecorder();
                    micRecorder.start();
                }
            }
            //视频的音频需要在显示后更新一下;
            if(videoLayer!=null){
                videoLayer.refreshAudio();
            }
        }
        // The loop opens a session on its next camera frame.
        recording.set(true);
    }
    public void stopRecord(){
        // The file itself is finished by the loop on its next camera frame; only the microphone is
        // stopped here.
        recording.set(false);
        if(micRecorder!=null){
            micRecorder.stop();
        }
    }
    public void setDisplayMV(boolean mvON){
        displayMv=mvON;
    }


}
