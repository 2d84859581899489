package com.fensazo.wsjtds.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import androidx.fragment.app.Fragment;

import com.fensazo.wsjtds.easyphotos.engine.ImageEngine;
import com.fensazo.wsjtds.easyphotos.models.Setting;
import com.fensazo.wsjtds.easyphotos.models.album.entity.Photo;
import com.fensazo.wsjtds.easyphotos.ui.EasyPhotosActivity;
import com.fensazo.wsjtds.easyphotos.ui.PuzzleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The photo album and puzzle entry points. The album hands the pick on to the system picker and
 * answers with the picked images as Photo parcelables under RESULT_PHOTOS; the puzzle draws the
 * photos as one grid image and saves it.
 */
public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /** The system picker has its own camera and counter, so showCamera and the provider go unused. */
    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, ImageEngine engine) {
        // The album and puzzle screens read the engine from this static field, so it must be set
        // before either starts.
        Setting.imageEngine = engine;
        return new AlbumBuilder(fragment);
    }

    /** The puzzle has no custom photos of its own to replace, so replaceCustom goes unused. */
    public static void startPuzzleWithPhotos(Activity activity, ArrayList<Photo> photos, String dir,
                                             String namePrefix, int requestCode, boolean replaceCustom,
                                             ImageEngine engine) {
        Setting.imageEngine = engine;
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putParcelableArrayListExtra(PuzzleActivity.KEY_FILES, photos);
        intent.putExtra(PuzzleActivity.KEY_DIR, dir);
        intent.putExtra(PuzzleActivity.KEY_NAME_PREFIX, namePrefix);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Writes bitmap as a PNG named namePrefix + time in dir and shows it in the gallery; null when it cannot. */
    public static File saveBitmapToDir(Context context, String dir, String namePrefix, Bitmap bitmap) {
        // The result is not checked. A missing directory shows up as the write below failing and a
        // null return.
        new File(dir).mkdirs();
        String name = namePrefix + System.currentTimeMillis();
        File file = new File(dir, name + ".png");
        // Never overwrites: name.png first, then name_1.png, name_2.png and so on until a free
        // name is found.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".png");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        // Asks the media scanner to index the new file so gallery apps list it. No callback is
        // awaited.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file;
    }

    public static class AlbumBuilder {
        private final Fragment fragment;
        /**
         * One image unless setCount raises it. EasyPhotosActivity caps the pick at this number.
         */
        private int count = 1;

        AlbumBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Accepted so callers can chain it; the value is dropped.
         */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * Accepted for chaining only; it has no effect.
         */
        public AlbumBuilder setNeedCount(boolean needCount) {
            return this;
        }

        /**
         * Accepted for chaining only; it has no effect.
         */
        public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
            return this;
        }

        /**
         * Started from the fragment, so the result reaches the fragment's onActivityResult under
         * requestCode.
         */
        public void start(int requestCode) {
            Intent intent = new Intent(fragment.getActivity(), EasyPhotosActivity.class);
            intent.putExtra(EasyPhotosActivity.KEY_COUNT, count);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
