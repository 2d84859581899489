/*
 * Drives the web page capture screen as a user reaches it from the main screen's tools entry. A
 * typed address is opened in the WebView, then the title bar's right button saves the page as one
 * image the size of the view. An empty address gives a prompt toast and loads nothing. The save
 * button then refuses with another toast, saves nothing and leaves the screen open.
 */
package com.fensazo.wsjtds.zt.old;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.store.Key;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.zt.MainNewActivity;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditURLActivityTest {

    /** The web page capture as the tools tab (the blocked layout) opens it, storage granted. */
    private static EditURLActivity open() {
        // Calling mkdirs on the parent of a dummy child creates SAVE_PATH itself, so listFiles
        // below gets an array rather than null. Emptying the folder lets saved() count only this
        // test's output.
        new File(Key.SAVE_PATH, "x").getParentFile().mkdirs();
        for (File file : new File(Key.SAVE_PATH).listFiles()) {
            file.delete();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The switch is set before the main screen launches, so that screen is built with it
        // already in place.
        HttpUtils.setServerSwitch("S0371000", 0);
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        main.findViewById(R.id.ll_wycjt).performClick();
        // Idling the main looper runs the work the click posted, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The capture screen is built from the exact intent the main screen sent, with whatever
        // extras it carries.
        return Robolectric.buildActivity(EditURLActivity.class, next).setup().get();
    }

    @Test
    public void typedAddressOpensAndThePageIsSaved() throws Exception {
        EditURLActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_url)).setText(" example.com ");
        activity.findViewById(R.id.bt_open).performClick();
        WebView page = activity.findViewById(R.id.wv_page);
        assertEquals("http://example.com", shadowOf(page).getLastLoadedUrl());

        // The test's WebView has no renderer to size it; a device's lays it out.
        page.setRight(320);
        page.setBottom(400);
        activity.findViewById(R.id.tv_title_right).performClick();
        Bitmap[] saved = saved();
        assertEquals(1, saved.length);
        assertEquals(page.getWidth(), saved[0].getWidth());
        assertEquals(page.getHeight(), saved[0].getHeight());
    }

    @Test
    public void emptyAddressOpensNothingAndNothingIsSaved() throws Exception {
        EditURLActivity activity = open();
        activity.findViewById(R.id.bt_open).performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_page)).getLastLoadedUrl());

        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请先打开网页", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
        assertFalse(activity.isFinishing());
    }
}
