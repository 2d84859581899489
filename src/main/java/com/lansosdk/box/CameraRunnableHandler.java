/*
 * Delivers events posted by the camera runnable to its callback on this handler's looper thread.
 * The callback is looked up through a weak reference, and events are dropped once it has been
 * collected. Code 308 carries an error in arg1, and 309 carries pixels that are turned into a
 * Bitmap.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public final class CameraRunnableHandler extends Handler {
    private LSOCameraRunnableCallback callback;
    private final WeakReference<LSOCameraRunnableCallback> callbackRef;

    public CameraRunnableHandler(LSOCameraRunnableCallback callback, LSOCameraRunnableCallback callbackRef, Looper looper) {
        super(looper);
        this.callback = callback;
        this.callbackRef = new WeakReference<>(callbackRef);
    }

    @Override
    public final void handleMessage(Message msg) {
        LSOCameraRunnableCallback c = this.callbackRef.get();
        if (c == null) {
            LSOLog.e(" unhandled events. error");

        } else {
            obtainMessage();
            switch (msg.what) {
                case 306:
                    c.notifyCompleted();
                    break;
                case 307:
                    LSOCameraRunnableCallback.access$7100(c);
                    break;
                case 308:
                    c.notifyError(msg.arg1);
                    break;
                case 309:
                    ByteBuffer bb = (ByteBuffer) msg.obj;
                    // arg1 and arg2 are width and height; the buffer must hold width × height × 4
                    // bytes from its position, 3686400 for 720 × 1280, or copyPixelsFromBuffer
                    // throws.
                    Bitmap filterFrameBitmap = Bitmap.createBitmap(msg.arg1, msg.arg2, Bitmap.Config.ARGB_8888);
                    filterFrameBitmap.copyPixelsFromBuffer(bb);
                    c.notifyFrameBitmap(filterFrameBitmap);
                    break;
                default:
                    break;
            }
        }
    }
}
