/*
 * Picks a video for one of the video tools and hands it on. The picker opens only once the
 * permissions are held, either through the permission check's callback or from
 * onRequestPermissionsResult. onActivityResult copies the first picked Uri into a fixed cache file
 * on a background thread, posts event_jump with that path and the jump_type extra, and finishes. A
 * denied permission, a cancelled pick or an empty result closes the screen.
 */
package com.fensazo.wsjtds.add.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.fensazo.wsjtds.base.PlainTitleActivity;
import com.fensazo.wsjtds.picedit.marker.models.EventStrings;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;
import java.util.List;

/**
 * 选择视频: picks a video, copies it into the cache (the tools read and cut a file) and posts
 * event_jump with its path and the tool's type; without a pick it just closes.
 */
public class VideoSelectActivity extends PlainTitleActivity {
    /**
     * Used both as the permission request code and as the picker's result code.
     */
    private static final int REQUEST_VIDEO = 1;

    /** Opens the video picker (maxSelectable videos, spanCount columns) for the tool jumpType names (1 GIF, 3 speed, 4 reverse, 6 cut). */
    public static void startJump(Activity activity, int maxSelectable, int spanCount, int jumpType) {
        activity.startActivity(new Intent(activity, VideoSelectActivity.class).putExtra("max_selectable", maxSelectable)
                .putExtra("span_count", spanCount).putExtra("jump_type", jumpType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen has a saved state, so this keeps the picker from opening a second
        // time.
        if (savedInstanceState == null) {
            PermissionUtils.checkAndRequestMorePermissions(this, MatisseUtils.PICTURE_PERMISSION, REQUEST_VIDEO, this::pick);
        }
    }

    private void pick() {
        Matisse.from(this)
                .choose(EnumSet.of(MimeType.VIDEO))
                .maxSelectable(getIntent().getIntExtra("max_selectable", 1))
                .spanCount(getIntent().getIntExtra("span_count", 3))
                .forResult(REQUEST_VIDEO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission is refused, the screen closes and the picker never opens.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast("需要存储权限才能选择和保存视频");
                finish();
                return;
            }
        }
        pick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent gives a null list and closes the screen. When
        // several videos are selected, only the first is used.
        List<Uri> picked = resultCode == RESULT_OK && data != null ? Matisse.obtainResult(data) : null;
        if (picked == null || picked.isEmpty()) {
            finish();
            return;
        }
        Uri uri = picked.get(0);
        int type = getIntent().getIntExtra("jump_type", 0);
        // The copy runs off the main thread because the whole stream is read before the event is
        // posted.
        new Thread(() -> {
            // The name is fixed, so each pick overwrites the previous copy.
            File copy = new File(getCacheDir(), "picked_video");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The event is posted from this worker thread. type is 0 when the extra is
                // missing.
                EventBus.getDefault().post(new EventStrings("event_jump", copy.getPath(), type));
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtils.showShortToast("读取视频失败"));
            }
            // This is reached after both success and failure, so the screen closes either way.
            runOnUiThread(this::finish);
        }).start();
    }
}
