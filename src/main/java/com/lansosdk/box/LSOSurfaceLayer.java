package com.lansosdk.box;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * 用于自定义的视频源,通过{@link #ensureFilterSet()}获取到Surface.
 */
public final class LSOSurfaceLayer extends LSOFakeLayer {

	private Object lock=new Object();

	private final TexturePool textureBuffer = new TexturePool(RenderConfig.DEFAULT);
	private int[] textureIds = new int[1];
	private volatile boolean frameReady = false;
	private FrameBuffer2 frameBuffer = null;
	//
	private OesTextureProgram shaderProgram = null;
	private TextureRenderer2 renderer = null;
	//
	private Surface surface;
	private SurfaceTexture surfaceTexture;

	private float[] transformMatrix;

	private int width, height;
	private boolean initialized = false;

	public LSOSurfaceLayer(int w, int h) {
		super(9);
		width = w;
		height = h;
		// The duration of Long.MAX_VALUE together with looping means this layer never reaches an
		// end.
		super.setAssetInfo(null, w, h, Long.MAX_VALUE);
		setLooping(true); // 可以循环.
		renderer = new TextureRenderer2(textureBuffer);
	}
	
	/** 
	 * 在startRender前, surface为null.
	 */
	public Surface ensureFilterSet() {
		// Null until startRender has run, which happens only after LayerGroup.applyChanges adds
		// the layer, and again after release2.
		return surface;
	}

	@Override
	protected int startRender() {
		// This guard makes startRender idempotent, so starting the layer twice never creates a
		// second texture or Surface. release2 clears it, and a new Surface is made on the next start.
		if (initialized)
			return 0;
		initialized = true;
		if (renderer == null) {
			renderer = new TextureRenderer2(textureBuffer);
		}
		super.startRender();
		shaderProgram = new OesTextureProgram();
		transformMatrix = new float[16];
		textureIds[0] = GLTextureUtils.createTexture();
		surfaceTexture = new SurfaceTexture(textureIds[0]);
		surfaceTexture.setOnFrameAvailableListener(new SurfaceLayerFrameListener(
				this));
		surface = new Surface(surfaceTexture);
		frameBuffer = new FrameBuffer2(width, height);
		renderer.setScale(1f, 1f);
		// Centres the quad in the frame buffer, e.g. a 1280x720 layer is positioned at 640,360.
		renderer.setPosition(width / 2f, height / 2f);
		renderer.setSize(width, height);
		return 0;
	}

	@Override
	protected void applyTransform() {
		GLViewport.apply(width, height);
		frameBuffer.alpha = 1f;
		frameBuffer.bind();
		renderer.draw(shaderProgram, textureIds[0], transformMatrix);
		GlesUtil.setViewport(0);
		//
		setTransformId(frameBuffer.getTextureId());
		super.applyTransform();
	}

	public void updateFrame() {
		// Must run on the thread whose GL context owns the texture. Before startRender and after
		// release2 there is no SurfaceTexture, and nothing is taken.
		if (surfaceTexture == null)
			return;
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(transformMatrix);
	}

	@Override
	protected void release2() {
		super.release2();

		if (renderer != null) {
			renderer = null;
		}
		if (frameBuffer != null) {
			frameBuffer.release();
			frameBuffer = null;
		}
		if (surface != null) {
			surface.release();
			surface = null;
		}
		if (surfaceTexture != null) {
			surfaceTexture.setOnFrameAvailableListener(null);
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if (textureIds[0] > 0) {
			GlesUtil.deleteTextures(1, textureIds);
			textureIds[0] = 0;
		}
		if (shaderProgram != null) {
			shaderProgram.release();
			shaderProgram = null;
		}
		initialized = false;
	}
}
