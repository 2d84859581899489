/*
 * Drives the tools tab of MainNewActivity into VideoSelectActivity and checks what the picker
 * hands on. Setup fixes a server switch, launches to the main screen through SplashActivityTest
 * and grants storage permissions. tap clicks a tile and builds the picker from the intent the main
 * screen started, and pick takes the system request the picker started. One test returns a content
 * uri whose bytes are registered and expects MakeGifActivity to receive a "path" extra naming a
 * file with those bytes. The other cancels and expects nothing to be started.
 */
package com.fensazo.wsjtds.add.activity;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.zt.MainNewActivity;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The video tiles of the tools tab (the blocked layout) open the picker, then the tool with the picked video. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {
    private MainNewActivity main;

    @Before
    public void toolsTab() {
        // Must be set before launchToMain, because the main screen is created during that call.
        HttpUtils.setServerSwitch("S0371000", 0);
        main = SplashActivityTest.launchToMain().get();
        // Granted before any test taps a tile, so the picker starts with storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the tile and returns the picker screen it opens. */
    private VideoSelectActivity tap(int tile) {
        main.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is built from the intent the main screen really started, so it gets the
        // extras the tile put there.
        return Robolectric.buildActivity(VideoSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The system picker's request, taken off the list of started screens. */
    private static Intent pick(VideoSelectActivity select) {
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        // Reading the request from the plain started list as well checks that both lists hold the
        // same intent, and removes it from that list.
        assertEquals(pick.intent, shadowOf(select).getNextStartedActivity());
        return pick.intent;
    }

    @Test
    public void aPickedVideoOpensTheToolOfTheTile() throws Exception {
        VideoSelectActivity select = tap(R.id.ll_gif);
        Intent pick = pick(select);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        Uri video = Uri.parse("content://media/external/video/media/7");
        // The content is only compared byte for byte later, so any bytes serve.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        shadowOf(main.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(bytes));
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        // await idles the main looper up to 1000 times, 10 ms apart, until the picker is
        // finishing, since the copy is done off the main thread.
        await(select::isFinishing);

        // The tool's intent is recorded on the main activity, not on the picker.
        Intent tool = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeGifActivity.class.getName(), tool.getComponent().getClassName());
        // The "path" extra names a file whose content must equal the registered stream exactly.
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(tool.getStringExtra("path"))));
        assertTrue(select.isFinishing());
    }

    @Test
    public void withoutAPickNothingOpens() {
        VideoSelectActivity select = tap(R.id.ll_df);
        // A cancelled result carries no data intent.
        shadowOf(select).receiveResult(pick(select), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(select.isFinishing());
        // Null means the main screen started nothing after the cancelled pick.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
