package com.fensazo.wsjtds.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.fensazo.wsjtds.easyphotos.EasyPhotos;
import com.fensazo.wsjtds.easyphotos.models.album.entity.Photo;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

import java.util.ArrayList;

/**
 * The album: asks for storage (the tools save their results there), opens the system picker for
 * images and answers with at most KEY_COUNT of them as Photo parcelables under
 * EasyPhotos.RESULT_PHOTOS. A pick of nothing counts as cancelled.
 */
public class EasyPhotosActivity extends Activity {
    public static final String KEY_COUNT = "keyOfAlbumCount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so a rotated screen neither asks again nor opens a second picker.
        // The pending result still arrives.
        if (savedInstanceState == null) {
            PermissionUtils.checkAndRequestMorePermissions(this, MatisseUtils.PICTURE_PERMISSION, 1, this::pick);
        }
    }

    /** Without storage the pick still works; saving then says it failed. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one request is ever made, so requestCode is not checked.
        pick();
    }

    private void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(KEY_COUNT, 1) > 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Photo> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int count = getIntent().getIntExtra(KEY_COUNT, 1);
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The picker does not enforce the count, so extra items are dropped. For example,
                // five picked with KEY_COUNT 3 keeps the first three.
                for (int i = 0; i < clip.getItemCount() && photos.size() < count; i++) {
                    photos.add(new Photo(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                photos.add(new Photo(data.getData()));
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        }
        finish();
    }
}
