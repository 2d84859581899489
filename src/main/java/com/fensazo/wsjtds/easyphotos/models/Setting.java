/*
 * Static slot for the image loader, which EasyPhotos sets before each start.
 */
package com.fensazo.wsjtds.easyphotos.models;

import com.fensazo.wsjtds.easyphotos.engine.ImageEngine;

/** The album's settings. */
public class Setting {
    public static ImageEngine imageEngine;
}
