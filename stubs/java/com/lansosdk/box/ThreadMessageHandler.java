// Stand-in written for this project: delivers a MediaTask's messages (501-504) to it on the worker looper.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ThreadMessageHandler extends Handler {
    private final WeakReference<MediaTask> taskRef;

    public ThreadMessageHandler(MediaTask task, MediaTask taskRef, Looper looper) {
        super(looper);
        this.taskRef = new WeakReference<>(taskRef);
    }

    @Override
    public void handleMessage(Message msg) {
        MediaTask t = taskRef.get();
        if (t == null) return;
        switch (msg.what) {
            case 501: MediaTask.notifyThumbnailBitmap(t, (Bitmap) msg.obj); break;
            case 502: MediaTask.notifyThumbnailCompleted(t); break;
            case 503: t.notifyReverseProgress(msg.arg1); break;
            case 504: t.notifyCompleted(); break;
            default: break;
        }
    }
}
