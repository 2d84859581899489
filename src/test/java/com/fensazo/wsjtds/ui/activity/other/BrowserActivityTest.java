/*
 * Opens the browser screen with url and title extras. It checks that the WebView is told to load
 * that url, that the action bar shows the title, and that the page exists among the assets.
 */
package com.fensazo.wsjtds.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsTheUrlUnderItsTitle() throws Exception {
        Intent intent = new Intent().putExtra("url", "file:///android_asset/user_agreement.html").putExtra("title", "用户协议");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.browser_wv);
        // Robolectric's WebView records the requested url without rendering it, so this checks
        // only the call.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("用户协议", activity.getSupportActionBar().getTitle().toString());
        // Opening the asset throws if the agreement page is not packaged, which the load check
        // above would not notice.
        activity.getAssets().open("user_agreement.html").close();
    }
}
