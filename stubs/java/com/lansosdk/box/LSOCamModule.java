// Stand-in written for this project: a camera template (background bitmap or video, MV overlay, length).
package com.lansosdk.box;

import android.graphics.Bitmap;

public class LSOCamModule {
    public Bitmap bitmap;
    public AudioFileProbe probe;
    public OverlayModule overlayModule;
    public long durationUs;

    public long getDurationUs() { return durationUs; }
}
