// Stand-in written for this project: listener for thumbnails.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface OnLanSongSDKThumbnailBitmapListener {
    void onThumbnailBitmap(Bitmap bitmap);
    void onCompleted(boolean success);
}
