// Stand-in written for this project: green-screen matting, pass 3 (over a background bitmap). GPU filters are not rebuilt.
package com.lansosdk.box.matting;

import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class BitmapPassFilter extends LanSongFilter {
    public void setBitmapWithRecycle(Bitmap bitmap, boolean recycle) {
        if (recycle && bitmap != null) bitmap.recycle();
    }
}
