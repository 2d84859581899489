/*
 * Draws a texture into an offscreen frame buffer with position, scale and rotation controls. The
 * constructor builds an orthographic projection in view pixels, centers the content at composition
 * size, and prepares the transform and color programs. The setters forward to the TransformDrawer.
 * drawFrame renders the given texture with the current transform into a view-sized target, created
 * on first use, and returns that target's texture id. release frees the three GL objects.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

public final class ImageLayerRenderer
{
    protected float centerX;
    protected float centerY;
    protected float scaleX;
    private float[] mvpMatrix = new float[16];
    private int compWidth;
    private int compHeight;
    private int viewWidth;
    private int viewHeight;
    protected float scaleY;
    private TransformDrawer shaderProgram = null;
    private ColorFilter colorFilter = null;
    private FrameBuffer3 renderTarget = null;
    private float contentWidth;
    private float contentHeight;
    protected float rotationDegrees;

    public ImageLayerRenderer(int compWidth, int compHeight, int viewWidth, int viewHeight)
    {
        this.compWidth = compWidth;
        this.compHeight = compHeight;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // Maps view pixels, with the origin at bottom-left, to clip space, so the centers and
        // scales below are in view pixels.
        Matrix.orthoM(this.mvpMatrix, 0, 0.0f, viewWidth, 0.0f, viewHeight, -1.0f, 1.0f);

        this.shaderProgram = new TransformDrawer();
        this.colorFilter = new ColorFilter();
        this.colorFilter.prepare();

        this.centerX = viewWidth / 2.0f;
        this.centerY = viewHeight / 2.0f;
        // Content starts at the composition's own size, i.e. unscaled.
        this.scaleX = compWidth;
        this.scaleY = compHeight;
        this.contentWidth = compWidth;
        this.contentHeight = compHeight;
        this.rotationDegrees = 0.0f;

        this.shaderProgram.setOrigin(this.centerX, this.centerY);
        this.shaderProgram.setScale(compWidth, compHeight);
        this.shaderProgram.prepare();
    }

    protected final int drawFrame(int textureId)
    {
        // Created on the first draw, so a GL context must be current then. It is sized to the view
        // and cleared to transparent black.
        if (this.renderTarget == null)
        {
            this.renderTarget = new FrameBuffer3(this.viewWidth, this.viewHeight);
            this.renderTarget.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        }

        this.renderTarget.bind();
        this.shaderProgram.draw(this.colorFilter, this.mvpMatrix, textureId);
        GlesUtil.setViewport(0);
        return this.renderTarget.getTextureId();
    }

    /**
     * The three fields are nulled, so a second call does nothing.
     */
    public final void release()
    {
        if (this.renderTarget != null)
        {
            this.renderTarget.release();
            this.renderTarget = null;
        }

        if (this.colorFilter != null)
        {
            this.colorFilter.release();
            this.colorFilter = null;
        }

        if (this.shaderProgram != null)
        {
            this.shaderProgram.release();
            this.shaderProgram = null;
        }
    }

    public final void setRotation(float degrees)
    {
        // The normalized angle only goes to the shader; rotationDegrees keeps the raw value. 450
        // sends 90 and -90 sends 270.
        float normalized = degrees;
        while (normalized >= 360.0f)
        {
            normalized -= 360.0f;
        }

        while (normalized < 0.0f)
        {
            normalized += 360.0f;
        }

        this.rotationDegrees = degrees;
        this.shaderProgram.setRotation(normalized);
    }

    public final void setCenter(float x, float y)
    {
        this.centerX = x;
        this.centerY = y;
        this.shaderProgram.setCenter(x, y);
    }

    public final void setScaleType(LSOScaleType scaleType)
    {
        FrameSize scaledSize = null;

        // Picks the drawn size in one of four ways: fitted or crop-filled via LSOUtils, stretched
        // to the whole view, or, for any other type, the composition size unchanged. scaleX and
        // scaleY are overwritten, so an earlier setScale is lost.
        if (scaleType == LSOScaleType.VIDEO_SCALE_TYPE)
        {
            scaledSize = LSOUtils.fitVideoSize(this.compWidth, this.compHeight, this.viewWidth, this.viewHeight);
        }
        else if (scaleType == LSOScaleType.CROP_FILL_COMPOSITION)
        {
            scaledSize = LSOUtils.fillCropSize(this.compWidth, this.compHeight, this.viewWidth, this.viewHeight);
        }
        else if (scaleType == LSOScaleType.FILL_COMPOSITION)
        {
            scaledSize = new FrameSize(this.viewWidth, this.viewHeight);
        }
        else
        {
            scaledSize = new FrameSize(this.compWidth, this.compHeight);
        }

        this.contentWidth = scaledSize.width;
        this.contentHeight = scaledSize.height;
        this.scaleX = this.contentWidth;
        this.scaleY = this.contentHeight;
        this.shaderProgram.setScale(scaledSize.width, scaledSize.height);
    }

    /**
     * Sets the drawn size in view pixels directly and leaves contentWidth and contentHeight
     * unchanged.
     */
    public final void setScale(float scaleX, float scaleY)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.shaderProgram.setScale(scaleX, scaleY);
    }
}
