// Stand-in written for this project: blends a texture with a mask bitmap. GPU filters are not rebuilt.
package com.lansosdk.LanSongFilter;

import android.graphics.Bitmap;

public class LSOXMaskBlendFilter extends LanSongFilter {
    public void setBitmapOnGPU(Bitmap bitmap, boolean recycle) { }
    public void onDestroy() { }
}
