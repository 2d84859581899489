/*
 * Dispatches numbered composition events to a feedback object on the given looper. The feedback is
 * reached through a weak reference, so a collected feedback only produces a log line. Code 306
 * calls completion and 308 calls error notification with arg1. Code 310 forwards arg1 and arg2,
 * 315 forwards arg1, and the other listed codes call an accessor with no extra arguments.
 */
package com.lansosdk.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class CompositionFeedbackHandler extends Handler {
    private LSOAexCompositionFeedback feedback;
    private final WeakReference<LSOAexCompositionFeedback> feedbackRef;

    /**
     * Both a strong and a weak reference are kept; handleMessage reads only the weak one.
     */
    public CompositionFeedbackHandler(LSOAexCompositionFeedback compositionFeedback, LSOAexCompositionFeedback feedbackRef, Looper mainLooper) {
        super(mainLooper);
        this.feedback = compositionFeedback;
        this.feedbackRef = new WeakReference<>(feedbackRef);
    }

    @Override
    public final void handleMessage(Message msg) {
        LSOAexCompositionFeedback f = this.feedbackRef.get();
        if (f == null) {
            LSOLog.e(" unhandled events. error");
            return;
        }
        obtainMessage();
        // Codes without a case, such as 312, fall to default and are ignored; every case returns
        // right after its call, so one message triggers at most one notification.
        switch (msg.what) {
            case 304:
                LSOAexCompositionFeedback.access$7100(f);
                return;
            case 305:
                LSOAexCompositionFeedback.access$8300(f);
                return;
            case 306:
                f.notifyCompleted();
                return;
            case 307:
                LSOAexCompositionFeedback.access$8400(f);
                return;
            case 308:
                f.notifyError(msg.arg1);
                return;
            case 309:
                LSOAexCompositionFeedback.access$8200(f);
                return;
            case 310:
                LSOAexCompositionFeedback.access$7700(f, msg.arg1, msg.arg2);
                return;
            case 311:
                LSOAexCompositionFeedback.access$8500(f);
                return;
            case 313:
                LSOAexCompositionFeedback.access$8600(f);
                return;
            case 314:
                LSOAexCompositionFeedback.access$8700(f);
                return;
            case 315:
                LSOAexCompositionFeedback.access$7600(f, msg.arg1);
                return;
            default:
                return;
        }
    }
}
