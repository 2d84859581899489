// Stand-in written for this project: an After Effects (Lottie JSON) animation drawn frame by frame, on Lottie's LottieDrawable.
package com.lansosdk.LanSongAe;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class AeDrawable extends LottieDrawable {
    public AeDrawable(String jsonPath) { }

    public int getFrameWidth() { LottieComposition c = getComposition(); return c == null ? 0 : c.getBounds().width(); }
    public int getFrameHeight() { LottieComposition c = getComposition(); return c == null ? 0 : c.getBounds().height(); }
    public int getFrameCount() { LottieComposition c = getComposition(); return c == null ? 0 : (int) c.getDurationFrames(); }

    /** One bitmap for every image the animation names. */
    public void setImageBitmap(final Bitmap bitmap) { setImageAssetDelegate(asset -> bitmap); }
}
