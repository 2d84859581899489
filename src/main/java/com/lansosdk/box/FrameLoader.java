/*
 * Renders a BitmapAsset into a target-sized RGBA bitmap on its own thread, using an offscreen GL
 * surface. startLoad or startLoadHeavy launches the thread and blocks until the thread has its
 * surface or fails. getBitmap then blocks until the thread's final signal and returns the result,
 * which is null if drawing or readback produced nothing. done, running and lock carry the hand-off
 * between the two threads, and cancel makes the worker skip its remaining drawing steps. A static
 * counter tracks large loads across all loaders.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class FrameLoader implements Runnable
{
    /**
     * Shared by every loader: the number of heavy loads whose worker has not yet finished.
     */
    private static AtomicInteger activeDecodes = new AtomicInteger(0);
    private final Object lock = new Object();
    private volatile boolean done = false;
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private BitmapAsset asset;
    private int assetWidth;
    private int assetHeight;
    private int targetWidth;
    private int targetHeight;
    private Bitmap outputBitmap;
    private boolean running = false;
    private PixelReader pixelBuffer = null;
    private boolean heavy = false;
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public FrameLoader(BitmapAsset asset, int targetWidth, int targetHeight)
    {
        this.asset = asset;
        assetWidth = asset.getWidth();
        assetHeight = asset.getHeight();
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public static boolean isHeavyLoadingBusy()
    {
        // True from six concurrent heavy loads upward.
        return activeDecodes.get() > 5;
    }

    /**
     * done is reset first so an earlier signal cannot end this wait. The wait also ends once the
     * worker is no longer running, which covers a final signal sent before the reset. Interrupts
     * are ignored and the wait goes on.
     */
    private void waitForDone()
    {
        done = false;
        synchronized (lock)
        {
            while (!done && running)
            {
                try { lock.wait(); } catch (InterruptedException e) { }
            }
        }
    }

    private void signalDone()
    {
        synchronized (lock)
        {
            done = true;
            lock.notify();
        }
    }

    private void readPixels()
    {
        ByteBuffer raw = pixelBuffer.read();
        if (raw != null)
        {
            // Uses the even-aligned target size set in run, which matches the size of the pixel
            // reader.
            outputBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            raw.rewind();
            outputBitmap.copyPixelsFromBuffer(raw);
        }
    }

    public final void startLoadHeavy()
    {
        // A call returns at once while a load is running or after one succeeded. A failed load
        // leaves both flags false, so it can be started again.
        if (loaded.get() || running) return;
        // Heavy means more than 2073600 pixels, so a 1920x1080 asset (exactly that many) is not
        // counted. run decrements the counter on both its normal and its exception path.
        if (assetHeight * assetWidth > 2073600)
        {
            activeDecodes.incrementAndGet();
            heavy = true;
        }
        else
        {
            heavy = false;
        }
        // Set before the thread starts so that waitForDone's loop condition holds until the worker
        // signals.
        running = true;
        new Thread(this).start();
        // Returns once the worker has made its surface current, not when the bitmap is ready.
        waitForDone();
    }

    public final void cancel()
    {
        cancelled.set(true);
    }

    public final void startLoad()
    {
        if (loaded.get() || running) return;
        running = true;
        new Thread(this).start();
        waitForDone();
    }

    public final Bitmap getBitmap()
    {
        if (!loaded.get() && running)
        {
            waitForDone();
        }
        return outputBitmap;
    }

    @Override
    public final void run()
    {
        try
        {
            // Rounded to even values before the surface, viewport and pixel reader are sized from
            // them.
            targetWidth = LSOUtils.alignEven(targetWidth);
            targetHeight = LSOUtils.alignEven(targetHeight);

            RenderSurface surface = new RenderSurface();
            surface.setup(targetWidth, targetHeight);
            surface.begin();

            running = true;
            // This first signal releases the thread that called start; the worker keeps going.
            signalDone();

            GLViewport.set(targetWidth, targetHeight);
            GLViewport.apply();

            pixelBuffer = new PixelReader(targetWidth, targetHeight);

            BitmapLayer layer = null;
            if (!cancelled.get())
            {
                layer = new BitmapLayer(asset.getBitmap(), targetWidth, targetHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
                if (!cancelled.get())
                {
                    layer.prepareLayer();
                    layer.setRotate(0.0f);
                    layer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
                    // The asset's bitmap is recycled once the layer is prepared, so a later
                    // asset.getBitmap decodes the file again.
                    asset.recycle();
                }
            }

            if (LayerShader.setup(0.0f, 0.0f, 0.0f, 0.0f, 4))
            {
                if (!cancelled.get() && layer != null)
                {
                    layer.beginDraw();
                    layer.drawLayer();
                    layer.endDraw();
                    LayerShader.release();
                }

                if (!cancelled.get() && layer != null)
                {
                    readPixels();
                    readPixels();
                    running = false;
                    layer.releaseLayer();
                }
            }

            // Also when the shader setup fails, so the surface is ended and waiters return.
            surface.end();
            running = false;
            // loaded is true only if a pixel read produced a bitmap, so getBitmap returns null
            // after a cancel or a failed shader setup.
            loaded.set(outputBitmap != null);

            if (heavy)
            {
                activeDecodes.decrementAndGet();
            }
            signalDone();
        }
        catch (Exception e)
        {
            // Ends running and signals so a blocked caller returns. loaded stays false.
            running = false;
            if (heavy)
            {
                activeDecodes.decrementAndGet();
            }
            signalDone();
            e.printStackTrace();
        }
    }
}
