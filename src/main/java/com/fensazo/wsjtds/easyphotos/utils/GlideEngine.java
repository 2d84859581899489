package com.fensazo.wsjtds.easyphotos.utils;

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
}
