/*
 * Runs AudioVideoOutputObject callbacks on the looper it was built with. Code 308
 * (VideoComp_ERROR) calls notifyError with arg1, and 806 unpacks a FrameData and calls
 * dispatchNv12Frame. The owner is read through a weak reference, and an event for a collected
 * owner is only logged.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class OutputEventHandler extends Handler {
    private AudioVideoOutputObject owner;
    private final WeakReference<AudioVideoOutputObject> ownerRef;

    public OutputEventHandler(AudioVideoOutputObject owner, AudioVideoOutputObject ownerRef, Looper looper) {
        super(looper);
        this.owner = owner;
        this.ownerRef = new WeakReference<>(ownerRef);
    }

    @Override
    public final void handleMessage(Message msg) {
        AudioVideoOutputObject o = this.ownerRef.get();
        if (o == null) {
            LSOLog.e(" unhandled events. error");
            return;
        }

        obtainMessage();
        switch (msg.what) {
            case AudioVideoOutputObject.VideoComp_ERROR:
                o.notifyError(msg.arg1);
                break;
            case 806:
                FrameData data = (FrameData) msg.obj;
                o.dispatchNv12Frame(data.data, data.width, data.height);
                break;
            default:
                break;
        }
    }
}
