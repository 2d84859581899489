/*
 * Draws a video's frame at a requested time into an output texture of the video's size. On first
 * use decodeFrame builds the VideoDecoder and the GL helpers. It then asks the decoder for the
 * frame, waits for it, and redraws the decoder's texture into outputTexture with an orthographic
 * projection. getTextureId returns that texture. releaseDecoder frees the decoder, and the next
 * decodeFrame builds a new one.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

public final class VideoLayerRenderer
{
    private VideoDecoder decoder = null;
    private VideoSource asset = null;
    private OutputTexture outputTexture = null;
    private int width;
    private int height;
    private final TexturePool renderTarget = new TexturePool(RenderConfig.defaultConfig);
    private TextureRenderer2 textureRenderer = null;
    private int textureId = -1;
    private Object lock = new Object();
    private volatile boolean ready = false;
    private ShaderProgram glRenderer;
    private float[] projectionMatrix = new float[16];

    public VideoLayerRenderer(VideoSource source)
    {
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.asset = source;
        this.textureRenderer = new TextureRenderer2(this.renderTarget);
    }

    /**
     * outputTexture exists only after a decodeFrame whose decoder prepared successfully.
     */
    public final int getTextureId()
    {
        return this.outputTexture.getTextureId();
    }

    protected final void decodeFrame(long timeUs)
    {
        if (this.decoder == null)
        {
            this.decoder = new VideoDecoder(this.asset);
            if (this.decoder.prepare())
            {
                this.outputTexture = new OutputTexture(this.width, this.height);
                this.glRenderer = new ShaderProgram();
                this.glRenderer.setSize(this.width, this.height);

                this.textureRenderer.reset();
                this.textureRenderer.setCenter(this.width / 2.0f, this.height / 2.0f);
                // The projection is in video pixels with the origin at bottom-left. Together with
                // the center at the middle and the full size, it makes the frame fill the output.
                Matrix.orthoM(this.projectionMatrix, 0, 0.0f, this.width, 0.0f, this.height, -1.0f, 1.0f);
                this.textureRenderer.setSize(this.width, this.height);
            }
            else
            {
                LSOLog.e("Video error,may be not support this format!");
                // The half-built decoder is dropped; the next decodeFrame tries again.
                this.decoder.release();
                this.decoder = null;
            }
        }

        if (this.decoder != null)
        {
            // The result is not checked, so the latest latched image is drawn even if the target
            // frame was not reached.
            this.decoder.getFrameAt(timeUs);
            if (this.decoder != null)
            {
                this.decoder.awaitFrame();
            }

            this.textureId = this.decoder.renderFrame();
            if (this.textureId != -1)
            {
                this.outputTexture.bind();
                this.textureRenderer.draw(this.glRenderer, this.textureId, this.projectionMatrix, ByteBufferUploader.texCoords);
                GlesUtil.setViewport(0);
            }
        }
    }

    protected final void releaseDecoder()
    {
        if (this.decoder != null)
        {
            this.decoder.release();
            this.decoder = null;
        }
    }
}
