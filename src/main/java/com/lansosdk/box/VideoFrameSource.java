/*
 * Plays frames from a FrameDataSource as a layer. Each update reads raw pixels and uploads them to
 * one GL texture. onPrepare opens the source, picks crop-fill scaling and starts playback.
 * onUpdate derives the source time from the layer's time, looping past the end, and draws the
 * uploaded texture. onRelease drops the buffer and deletes the texture.
 */
package com.lansosdk.box;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoFrameSource extends FrameSourceBase
{
    private final Object frameLock = new Object();
    private int textureId = -1;
    private volatile boolean frameReady = false;
    private FrameDataSource source;
    private byte[] frameBuffer;
    private AtomicBoolean pauseRequested = new AtomicBoolean(false);
	private AtomicBoolean cancelRequested = new AtomicBoolean(false);
	
	private float speedVal=1;
    public VideoFrameSource(FrameDataSource source)
    {
    	 super(5);
        this.source=source;
        super.initLayer(source.getTextureId(), source.width, source.height,source.getDurationUs());
    	// Four bytes per pixel of the source size, reused on every update.
    	frameBuffer = new byte[source.width * source.height << 2];
    }

	@Override
	protected final int onPrepare()
	{
		super.onPrepare();
		source.open();
		setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
		startPlayback();
		synchronized (frameLock) {
			frameReady = true;
			frameLock.notify();
		}
		return 0;
	}

	@Override
	protected final void onPause()
	{
		pauseRequested.set(true);
	}
	
	@Override
	protected final void onCancel()
	{
		cancelRequested.set(true);
	}

	@Override
	protected final void onResume()
	{
		pauseRequested.set(false);
	}

	@Override
	protected final void onUpdate()
    {
		super.onUpdate();
		// realUs wraps by whole source durations, so the frames loop. Example: 12 s into a 5 s
		// source reads 2 s.
		long realUs = timeUs - currentTimeUs();
        if(realUs>source.getDurationUs()){
        	while(realUs>source.getDurationUs()){
        		realUs=realUs-source.getDurationUs();
        	}
        }
        source.readFrameAt(realUs , frameBuffer);
        
        // Passing the previous id lets the uploader reuse the texture; the first update passes -1.
        // The upload uses the base class's frameWidth and frameHeight.
        textureId = ByteBufferUploader.uploadBuffer(ByteBuffer.wrap(frameBuffer), frameWidth, frameHeight, textureId);
        super.drawFrame(textureId);
    }
	
	@Override
	protected final void onRelease()
	{
		super.onRelease();
		frameBuffer=null;
		ByteBufferUploader.deleteTexture(textureId);
        // Reset to -1 so that nothing refers to the deleted texture.
        textureId = -1;
		super.onEnd();
	}
	
	@Override
	protected final void onEnd(){
		super.onEnd();
	}
	
}
