// Stand-in written for this project: the result callbacks of the template camera. Its engine is not rebuilt:
// the results are logged; a subclass overrides these methods to take them.
package com.lansosdk.box;

public class LSOSegCompositionCallback {
    protected long compositionDurationUs;

    protected void notifyProgress(long timeUs) { }
    protected void notifyCompleted(String path) { LSOLog.d("composition completed: " + path); }
    protected void notifyError(int error) { LSOLog.e("composition error: " + error); }
    public void release() { }
}
