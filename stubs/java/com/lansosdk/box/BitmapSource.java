// Stand-in written for this project: a bitmap for a layer, recycled with the layer when asked.
package com.lansosdk.box;

import android.graphics.Bitmap;

public class BitmapSource {
    public final Bitmap bitmap;
    public final boolean recycle;

    public BitmapSource(Bitmap bitmap, boolean recycle) { this.bitmap = bitmap; this.recycle = recycle; }
}
