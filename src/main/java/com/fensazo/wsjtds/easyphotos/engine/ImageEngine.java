package com.fensazo.wsjtds.easyphotos.engine;

/** The image loader the album and the puzzle draw with. */
public interface ImageEngine {
}
