package com.fensazo.wsjtds.easyphotos;

import android.app.Activity;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.fensazo.wsjtds.easyphotos.engine.ImageEngine;

import java.util.ArrayList;

/**
 * The photo album and puzzle entry points. Only their calls exist so far: the album opens nothing
 * yet and the puzzle makes nothing.
 */
public class EasyPhotos {
    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, ImageEngine engine) {
        return new AlbumBuilder();
    }

    public static void startPuzzleWithPhotos(Activity activity, ArrayList<? extends Parcelable> photos, String dir,
                                             String namePrefix, int requestCode, boolean replaceCustom,
                                             ImageEngine engine) {
    }

    public static class AlbumBuilder {
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            return this;
        }

        public AlbumBuilder setNeedCount(boolean needCount) {
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
            return this;
        }

        public void start(int requestCode) {
        }
    }
}
