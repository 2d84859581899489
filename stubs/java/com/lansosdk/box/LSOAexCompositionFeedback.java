// Stand-in written for this project: the AE composition's event target, with only what
// CompositionFeedbackHandler calls (codes 304-315). The composition is not rebuilt; events are logged.
package com.lansosdk.box;

public class LSOAexCompositionFeedback {
    public void notifyCompleted() { LSOLog.d("aex composition completed"); }
    public void notifyError(int error) { LSOLog.e("aex composition error: " + error); }

    private static void event(String what) { LSOLog.d("aex composition event " + what); }
    static void access$7100(LSOAexCompositionFeedback f) { event("304"); }
    static void access$8300(LSOAexCompositionFeedback f) { event("305"); }
    static void access$8400(LSOAexCompositionFeedback f) { event("307"); }
    static void access$8200(LSOAexCompositionFeedback f) { event("309"); }
    static void access$7700(LSOAexCompositionFeedback f, int a, int b) { event("310 " + a + " " + b); }
    static void access$8500(LSOAexCompositionFeedback f) { event("311"); }
    static void access$8600(LSOAexCompositionFeedback f) { event("313"); }
    static void access$8700(LSOAexCompositionFeedback f) { event("314"); }
    static void access$7600(LSOAexCompositionFeedback f, int a) { event("315 " + a); }
}
