/*
 * Plays an MV asset as a looping camera layer by reading one frame per draw into a byte array and
 * uploading it as the layer's texture. Playback time comes from the wall clock since the first
 * draw after rendering starts, wrapped into the layer duration. onSetup prepares the asset and
 * signals waiters on frameLock. onRelease frees the texture and the asset.
 */
package com.lansosdk.box;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MvAssetCamLayer extends LSOCamLayer {
    private AtomicBoolean paused;
    private AtomicBoolean rendering;
    private LSOMvAsset2 mvAsset;
    /**
     * Monitor notified by onSetup once frameReady is true.
     */
    private final Object frameLock;
    private int textureId;
    private volatile boolean frameReady;
    private long startTimeUs;
    private float audioVolume;
    public String assetName;
    private byte[] frameBuffer;
    private FrameBuffer unusedRef;

    public MvAssetCamLayer(LSOMvAsset2 mvAsset) {
        super(5);
        this.frameLock = new Object();
        this.textureId = -1;
        this.frameReady = false;
        this.startTimeUs = -1;
        this.paused = new AtomicBoolean(false);
        this.rendering = new AtomicBoolean(false);
        this.audioVolume = 1.0F;
        this.mvAsset = mvAsset;
        this.assetName = mvAsset.name;
        this.setVideoSource(mvAsset.asset.filePath, mvAsset.asset.getWidth(), mvAsset.asset.getHeight(), mvAsset.getDurationUs());
        // RGBA frame buffer: 4 bytes per pixel
        this.frameBuffer = new byte[this.mvAsset.width * this.mvAsset.height << 2];
        this.unusedRef = null;
        this.setLooping(true);
    }

    @Override
    protected final int onSetup() {
        super.onSetup();
        this.mvAsset.prepare();
        // Applies a default scale mode only when none was chosen.
        if (this.scaleType == LSOScaleType.NONE) {
            this.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
        }
        synchronized (this.frameLock) {
            this.frameReady = true;
            this.frameLock.notify();
            return 0;
        }
    }

    @Override
    protected final void onDrawFrame() {
        super.onDrawFrame();
        long positionUs = this.startTimeUs;
        long nowUs = LSOUtils.currentTimeMs() * 1000L;
        // The first draw after onRenderStarted sets the start time and reads position 0.
        if (positionUs == -1L) {
            this.startTimeUs = nowUs;
            positionUs = 0L;
        } else {
            positionUs = nowUs - this.startTimeUs;
        }
        // loop the position back into the layer's duration
        if (positionUs > durationUs) {
            // Example: with duration 5000000, 12300000 elapsed wraps to 2300000; a position equal
            // to the duration is kept as is.
            while (positionUs > durationUs) {
                positionUs -= durationUs;
            }
        }
        this.mvAsset.readFrame(positionUs, this.frameBuffer);
        // The returned texture id is kept and passed back on the next upload; releaseTexture
        // deletes it and resets it to -1.
        this.textureId = ByteBufferUploader.uploadTexture(ByteBuffer.wrap(this.frameBuffer), layerWidth, layerHeight, this.textureId);
        this.setTextureId(this.textureId);
    }

    @Override
    protected final void releaseTexture() {
        super.releaseTexture();
        ByteBufferUploader.deleteTexture(this.textureId);
        this.textureId = -1;
    }

    @Override
    public final float getAudioVolume() {
        return this.audioVolume;
    }

    @Override
    protected final void onRenderStarted() {
        this.rendering.set(true);
        // Resetting makes playback restart from position 0 on the next draw.
        this.startTimeUs = -1L;
    }

    @Override
    protected final void onRenderStopped() {
        this.rendering.set(false);
    }

    @Override
    protected final void onRelease() {
        super.onRelease();
        this.releaseTexture();
        if (this.mvAsset != null) {
            this.mvAsset.release();
            this.mvAsset = null;
        }
    }

    @Override
    public final void setAudioVolume(float audioVolume) {
        // Only stored and returned by getAudioVolume; nothing here applies it.
        this.audioVolume = audioVolume;
    }
}
