/*
 * Shared, lazily created loader that fetches uri through Glide as a Bitmap sized to about width x
 * height. get() blocks until the load ends and throws if it fails, so calls must stay off the main
 * thread.
 */
package com.fensazo.wsjtds.easyphotos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.fensazo.wsjtds.easyphotos.engine.ImageEngine;

/** The album's image loader, on Glide. */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
