/*
 * Decodes the first video track of a file with MediaCodec into a SurfaceTexture and returns
 * requested frames as GL textures. prepare opens the extractor and codec and must succeed first.
 * getFrameAt then either seeks to the key frame before the requested time or keeps decoding
 * forward. It feeds and drains one buffer at a time until a frame near the target is rendered to
 * the surface, or a time or count limit is reached. awaitFrame waits for onFrameAvailable, which
 * runs on the SurfaceTexture's callback thread, and latches the image; renderFrame then draws it
 * into a frame buffer texture.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoDecoder implements SurfaceTexture.OnFrameAvailableListener
{
    private String filePath = null;

    private MediaExtractor extractor;
    private Surface surface;

    private TextureRenderer2 transformRenderer;
    private float[] transformMatrix;

    private SurfaceTexture surfaceTexture;
    private MediaCodec codec = null;
    private long durationUs = 0;
    /**
     * Presentation time of the last dequeued output. It is -1 before any output and after end of
     * stream, which makes getFrameAt seek.
     */
    private long lastPresentationUs = -1;
    private int videoWidth;
    private int videoHeight;
    private FrameBuffer2 frameBuffer = null;
    private OesTextureProgram shaderProgram = null;
    private final TexturePool texturePool = new TexturePool(RenderConfig.defaultConfig);
    private long frameIntervalUs;
    private boolean started = false;
    private Object frameLock = new Object();
    private AtomicBoolean frameAvailable = new AtomicBoolean(false);
    private int[] textureIdHolder = new int[1];

    private long seekTargetUs = 0;
    /**
     * How long waitForFrame keeps decoding, in microseconds; waitForFrame sets it to 400000 (400
     * ms).
     */
    private long waitTimeoutUs = 60;
    private AtomicBoolean frameDecoded = new AtomicBoolean(false);
    private AtomicBoolean frameOutputReady = new AtomicBoolean(false);
    private boolean outputSeen = false;
    private int outputCount = 0;
    private boolean inputEos = false;
    private AtomicBoolean seekPending = new AtomicBoolean(false);
    private long lastSeekTimeMs = 0;
    /**
     * Once this many outputs come in one wait, a frame is rendered even if isFrameAccepted rejects
     * it.
     */
    private int waitFrames = 40;
    private AtomicBoolean released;

    public VideoDecoder(VideoSource src)
    {
        this.filePath = src.filePath;
        this.videoWidth = src.getWidth();
        this.videoHeight = src.getHeight();
        this.frameIntervalUs = src.getFrameIntervalUs();
        this.released = new AtomicBoolean(false);
        this.transformRenderer = new TextureRenderer2(this.texturePool);
    }

    private boolean isFrameAccepted(long presentationUs, long targetUs)
    {
        // 离目标时间不到半帧, 或已超过目标时间, 则接受此帧
        boolean accepted = !(Math.abs(presentationUs - targetUs) >= this.frameIntervalUs / 2 && presentationUs <= targetUs);
        // Example at 30 fps (interval 33333, half 16666) with target 1000000. 990000 is accepted
        // (10000 off), 980000 is rejected (20000 off and earlier), and 1020000 is accepted because
        // it is later. A rejected frame is still taken once the milliseconds since lastSeekTimeMs,
        // times 1000, exceed waitTimeoutUs.
        if (!accepted && (LSOUtils.nowMillis() - this.lastSeekTimeMs) * 1000 > this.waitTimeoutUs)
        {
            return true;
        }
        return accepted;
    }

    private boolean waitForFrame(long timeUs)
    {
        // Resets the per-wait state so that outputs counted for an earlier request don't count for
        // this one.
        this.seekTargetUs = timeUs;
        this.lastSeekTimeMs = LSOUtils.nowMillis();
        this.waitTimeoutUs = 400000;
        this.outputCount = 0;
        this.frameDecoded.set(false);
        this.frameOutputReady.set(false);
        this.seekPending.set(false);

        drainOutput();

        long waitStartMs = System.currentTimeMillis();

        // Keeps feeding and draining until an output is accepted, drainOutput renders one, or 400
        // ms pass. Each codec call inside blocks for at most 100 µs.
        while (!this.frameOutputReady.get() && !this.seekPending.get() && !drainOutput() && (LSOUtils.nowMillis() - waitStartMs) * 1000 <= this.waitTimeoutUs)
        {
        }

        if (!this.frameDecoded.get())
        {
            LSOLog.w("frame pool error play status is not update image." + "wantUs:" + timeUs + " current:" + this.lastPresentationUs);
        }

        // True when a frame was rendered or end of stream was reached; false after a timeout.
        return this.frameDecoded.get();
    }

    private boolean seekToFrame(long timeUs)
    {
        this.lastSeekTimeMs = LSOUtils.nowMillis();
        // A time outside 0 to durationUs skips the seek and only waits, decoding on from the
        // codec's current position.
        if (timeUs >= 0 && timeUs < this.durationUs)
        {
            this.inputEos = false;
            // Decoding restarts at the key frame at or before timeUs, and isFrameAccepted skips
            // forward from there.
            this.extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // flush drops queued input and output, so no frames from before the seek come out.
            this.codec.flush();
        }
        return this.waitForFrame(timeUs);
    }

    private boolean feedInput()
    {
        boolean success = true;

        synchronized (this)
        {
            ByteBuffer[] inputBuffers = this.codec.getInputBuffers();
            // Waits at most 100 µs for a free input buffer. false means none was free, and the
            // caller goes on to drain.
            int inputIndex = this.codec.dequeueInputBuffer(100);

            if (inputIndex >= 0)
            {
                ByteBuffer buffer = inputBuffers[inputIndex];
                buffer.clear();
                int sampleSize = this.extractor.readSampleData(buffer, 0);
                long presentationTimeUs = this.extractor.getSampleTime();

                // A read of zero or less means the extractor has no more samples, so an empty
                // buffer flagged end of stream is queued.
                if (sampleSize <= 0)
                {
                    this.codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    this.inputEos = true;
                }
                else
                {
                    this.codec.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs, 0);
                    this.extractor.advance();
                    this.inputEos = false;
                }
            }
            else
            {
                success = false;
            }
        }

        return success;
    }

    /**
     * Feeds one sample unless end of stream is queued, then takes at most one output. Returns true
     * only when that output is rendered to the surface.
     */
    private boolean drainOutput()
    {
        if (!this.started)
        {
            LSOLog.e("feed slice error. before not start....");
            return false;
        }

        // Once end of stream is queued, nothing more goes in until a seek flushes the codec.
        if (!this.inputEos)
        {
            this.feedInput();
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputIndex = this.codec.dequeueOutputBuffer(bufferInfo, 100);

        if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER || outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        {
            return false;
        }
        if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
        {
            // A format change carries no frame; the method falls through and returns false.
            this.codec.getOutputFormat();
        }
        else if (outputIndex < 0)
        {
            LSOLog.e("unexpected result dequeueOutputBuffer: " + outputIndex);
        }
        else
        {
            boolean accepted = false;

            // An empty buffer, such as the end-of-stream marker, is never accepted here.
            if (bufferInfo.size != 0 && this.isFrameAccepted(bufferInfo.presentationTimeUs, this.seekTargetUs))
            {
                accepted = true;
            }

            this.frameDecoded.set(accepted);
            ++this.outputCount;

            this.frameOutputReady.set(accepted);
            // From the waitFrames-th (40th) output after waitForFrame, a frame that isFrameAccepted
            // rejected is still rendered and counted as decoded.
            if (!accepted && this.outputCount >= this.waitFrames)
            {
                this.frameDecoded.set(true);
                accepted = true;
            }

            this.outputSeen = true;
            // true sends the frame to the surface, which later fires onFrameAvailable; false drops
            // it without drawing.
            this.codec.releaseOutputBuffer(outputIndex, accepted);

            this.lastPresentationUs = bufferInfo.presentationTimeUs;

            // End of stream counts as decoded so waitForFrame stops waiting, and -1 makes the next
            // getFrameAt seek.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
            {
                this.frameDecoded.set(true);
                this.lastPresentationUs = -1;
            }

            if (accepted)
            {
                return true;
            }
        }

        return false;
    }

    private void updateTexture()
    {
        this.surfaceTexture.updateTexImage();
        this.surfaceTexture.getTransformMatrix(this.transformMatrix);
        this.frameAvailable.set(false);
    }

    public final boolean prepare()
    {
        this.extractor = new MediaExtractor();

        MediaFormat videoFormat = null;
        String mimeType = null;

        try
        {
            this.extractor.setDataSource(this.filePath);

            for (int i = 0; i < this.extractor.getTrackCount(); ++i)
            {
                videoFormat = this.extractor.getTrackFormat(i);
                mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
                // Selects the first track whose MIME type starts with "video/". If there is none,
                // videoFormat ends null and prepare returns false.
                if (mimeType.startsWith("video/"))
                {
                    this.extractor.selectTrack(i);
                    this.durationUs = videoFormat.getLong(MediaFormat.KEY_DURATION);
                    break;
                }
                videoFormat = null;
                mimeType = null;
            }
        }
        catch (Exception e)
        {
            LSOLog.e("Decoder ", e);
            return false;
        }

        if (videoFormat == null)
        {
            return false;
        }

        this.transformMatrix = new float[16];
        this.transformRenderer.setScale(1, 1);

        // The codec writes into a Surface built on a SurfaceTexture that is bound to a new OES
        // texture, so frames stay on the GPU.
        this.textureIdHolder[0] = GLTextureUtils.createOesTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureIdHolder[0]);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture);

        this.shaderProgram = new OesTextureProgram();
        this.frameBuffer = new FrameBuffer2(this.videoWidth, this.videoHeight);

        try
        {
            this.codec = MediaCodec.createDecoderByType(mimeType);
            this.codec.configure(videoFormat, this.surface, null, 0);
            // -1 makes the first getFrameAt seek.
            this.lastPresentationUs = -1;
            this.codec.start();
            this.started = true;
            return true;
        }
        catch (Exception e)
        {
            LSOLog.e("Decoder ", e);
            return false;
        }
    }

    public final boolean getFrameAt(long timeUs)
    {
        boolean needSeek = false;

        // Seeks whenever end of stream was queued past 80% of the duration. Otherwise it seeks
        // when nothing has been decoded yet, when moving backwards, or when jumping more than
        // 500000 µs ahead, and decodes on for smaller forward steps. With last 2000000, asking for
        // 2400000 decodes forward and 2600000 seeks.
        if (!this.inputEos || !(((float) this.lastPresentationUs) > ((float) this.durationUs) * 0.8f))
        {
            if (this.lastPresentationUs == -1)
            {
                needSeek = true;
            }
            else if (timeUs < this.lastPresentationUs)
            {
                needSeek = true;
            }
            else
            {
                long delta = timeUs - this.lastPresentationUs;
                if (delta > 500000)
                    needSeek = true;
            }
        }
        else
        {
            needSeek = true;
        }

        return needSeek ? this.seekToFrame(timeUs) : this.waitForFrame(timeUs);
    }

    /**
     * Draws the latched OES image through transformMatrix into the frame buffer's texture and returns
     * that texture's id.
     */
    public final int renderFrame()
    {
        this.frameBuffer.opacity = 1.0f;
        // The viewport is sized to the video before the frame buffer begins, so the draw covers
        // the whole texture.
        GLViewport.set(this.videoWidth, this.videoHeight);
        this.frameBuffer.begin();
        this.transformRenderer.drawOes(this.shaderProgram, this.textureIdHolder[0], this.transformMatrix);
        GlesUtil.setViewport(0);
        return this.frameBuffer.getTexture();
    }

    protected final boolean awaitFrame()
    {
        // Waits at most 40 ms for onFrameAvailable. On timeout or interrupt it latches whatever
        // image the SurfaceTexture holds. The second check under the lock avoids waiting after a
        // notify that has already happened.
        if (!this.frameAvailable.get())
        {
            synchronized (this.frameLock)
            {
                if (!this.frameAvailable.get())
                {
                    try
                    {
                        this.frameLock.wait(40);
                    }
                    catch (InterruptedException e)
                    {
                        LSOLog.w("wait timed InterruptedException ");
                    }
                }
            }
        }

        // updateTexImage latches the newest frame into the OES texture and must run on the thread
        // that owns the GL context. The transform matrix it fills is used by renderFrame.
        updateTexture();
        this.frameAvailable.set(false);
        return true;
    }

    public final void release()
    {
        // Setting the id to 0 marks the texture freed, so a second release skips it.
        if (this.textureIdHolder[0] > 0)
        {
            GlesUtil.deleteTextures(1, this.textureIdHolder);
            this.textureIdHolder[0] = 0;
        }

        if (this.frameBuffer != null)
        {
            this.frameBuffer.release();
            this.frameBuffer = null;
        }

        if (this.codec != null)
        {
            // stop is called only on a started codec, and the released flag keeps the same codec
            // from being released twice.
            if (this.started && !this.released.get())
            {
                try
                {
                    this.codec.stop();
                }
                catch (IllegalStateException e)
                {
                    LSOLog.e("released:" + this.released.get(), e);
                }
                this.started = false;
            }

            if (!this.released.get())
            {
                this.codec.release();
                this.released.set(true);
            }

            this.codec = null;
        }

        if (this.extractor != null)
        {
            this.extractor.release();
            this.extractor = null;
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture decodedFrame)
    {
        // Runs on the SurfaceTexture callback thread; notifyAll wakes awaitFrame.
        synchronized (this.frameLock)
        {
            this.frameAvailable.set(true);
            this.frameLock.notifyAll();
        }
    }
}
