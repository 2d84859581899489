package com.fensazo.wsjtds.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** The image loader the album and the puzzle draw with. */
public interface ImageEngine {
    /** The image at uri, about width x height; called off the main thread. */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
