/*
 * Plays a video file through VideoPlayerWrapper into an external texture, then redraws that
 * texture into a FrameBuffer2 whose texture becomes this layer's transform output. startRender
 * must run on the GL thread before applyTransform, since it creates the texture, program, frame
 * buffer and the player's SurfaceTexture. applyTransform starts playback on its first call and
 * then pulls the newest frame each time; release2 frees the player and GL objects.
 */
package com.lansosdk.box;

import android.content.Context;

public final class LSOVideoLayer extends LSOFakeLayer {

	private Object lock=new Object();
	
	private final TexturePool textureBuffer = new TexturePool(RenderConfig.DEFAULT);
	private int[] textureIds = new int[1];
	private volatile boolean frameReady = false;
	private FrameBuffer2 frameBuffer = null;
	//
	private OesTextureProgram shaderProgram = null;
	private TextureRenderer2 renderer = null;
	private VideoSource source;
	private VideoPlayerWrapper player = null;
	private float[] transformMatrix;
	private int width,height;
	
    private boolean started=false;
       
	private boolean paused=false;
	
	private long durationUs=Long.MAX_VALUE;
	
	public LSOVideoLayer(Context ctx, VideoSource src) {
		super(9);
		source = src;
		player = new VideoPlayerWrapper(ctx, source);
		// Mutes the start; the wrapper applies this volume to its separate audio player at once
		// and to the media player only when playback starts.
		player.setVolume(0);
		width=src.getWidth();
		height=src.getHeight();
		durationUs=src.getDurationUs();

		super.setAssetInfo(source.filePath,width,height,durationUs);
		setLooping(true); // 可以循环.
		
		renderer = new TextureRenderer2(textureBuffer);
	}
	
	@Override
	protected int startRender() {
		super.startRender();
		
		shaderProgram = new OesTextureProgram();
		transformMatrix = new float[16];
		textureIds[0] = GLTextureUtils.createTexture();
		
		// The wrapper binds a SurfaceTexture to this texture and begins asynchronous prepare, so
		// frames arrive here only after that finishes.
		player.createSurfaceTexture(textureIds[0]);
	   
		int w= source.getWidth();
		int h= source.getHeight();
		frameBuffer = new FrameBuffer2(w, h);
		
		renderer.setScale(1f, 1f);
		renderer.setPosition(w/2f,h/2f);
		renderer.setSize(w, h);
		
		return 0;
	}
	
	

	public void setAudioEffect(AudioCompletionListener listener){
		if(player!=null){
			player.setAudioEffect(listener);
		}
	}

	@Override
	protected void applyTransform() {
		
		if(player==null){
			return;
		}
		
		paused=false;
	
		// Playback starts on the first rendered frame rather than at startRender.
		if(!started){
			player.startPlayback();
			started=true;
		}
		// Fills transformMatrix with the SurfaceTexture's matrix, which the draw below needs to
		// sample the frame correctly.
		player.updateFrame(transformMatrix);
		GLViewport.apply(width, height);
		frameBuffer.alpha=1f;
		frameBuffer.bind();
		
		renderer.draw(shaderProgram, textureIds[0], transformMatrix);
		GlesUtil.setViewport(0);
		
		setTransformId( frameBuffer.getTextureId());
		super.applyTransform();
	}

	@Override
	protected void release2() {
		super.release2();

		if (textureIds[0] > 0) {
			GlesUtil.deleteTextures(1, textureIds);
			textureIds[0] = 0;
		}

		if (player != null) {
			player.release();
			// Clearing the player makes any later applyTransform return early instead of drawing
			// with freed objects.
			player = null;
			LSOLog.d("video player release...");
		}
	
		if (renderer != null) {
			renderer = null;
		}
		
		if (frameBuffer != null) {
			frameBuffer.release();
			frameBuffer = null;
		}

		if (shaderProgram != null) {
			shaderProgram.release();
			shaderProgram = null;
		}
	}
	@Override
	public void setAudioVolume(float volume) {
		if(player!=null){
			player.setVolume(volume);
		}
	}
}
