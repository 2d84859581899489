/*
 * Checks that each navigation row of the settings tab starts the screen it is paired with, and
 * that the disclaimer dialog opens and closes. click returns the intent a row started. A row
 * paired with a Class must target that activity. A row paired with a String must open
 * BrowserActivity with that string as its "title" extra and a "url" extra that starts with http.
 */
package com.fensazo.wsjtds.ui.fragment;

import static com.fensazo.wsjtds.ui.fragment.ScreenshotFragmentTest.click;
import static com.fensazo.wsjtds.ui.fragment.ScreenshotFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.feedback.activity.FeedbackListActivity;
import com.fensazo.wsjtds.ui.activity.main.AboutActivity;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.ui.activity.other.BrowserActivity;
import com.fensazo.wsjtds.ui.activity.other.VipActivity;
import com.fensazo.wsjtds.zt.ActivationCodeActivity;
import com.fensazo.wsjtds.zt.CodeLoginActivity;
import com.fensazo.wsjtds.zt.EnterTheActivationCodeActivity;
import com.fensazo.wsjtds.zt.HasBeenUsedActivity;
import com.fensazo.wsjtds.zt.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetUpFragmentTest {

    /**
     * Page 2 of the main pager is the settings tab; the caller passes in the activity it launched.
     */
    private static View settings(MainNewActivity main) {
        main.setCurrentItem(2);
        return fragment(main, SetUpFragment.class).getView();
    }

    @Test
    public void eachRowOpensWhatItNames() {
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        View root = settings(main);
        // Mixing Class and String targets in one table lets a single loop cover both kinds; for
        // example fm_privacy_policy must open BrowserActivity titled "隐私政策".
        Object[][] rows = {
                {R.id.fsu_top, CodeLoginActivity.class}, {R.id.fm_member_centre, VipActivity.class},
                {R.id.fm_gm_jhm, ActivationCodeActivity.class}, {R.id.fm_shuru_jhm, EnterTheActivationCodeActivity.class},
                {R.id.fm_me_jhm, HasBeenUsedActivity.class}, {R.id.fm_feedback, FeedbackListActivity.class},
                {R.id.fm_about_us, AboutActivity.class}, {R.id.fm_using_help, "新手帮助"},
                {R.id.fm_privacy_policy, "隐私政策"}, {R.id.fm_user_agreement, "用户协议"}};
        for (Object[] row : rows) {
            // The R.id values are boxed in the Object table, hence the Integer cast.
            Intent intent = click(main, root.findViewById((Integer) row[0]));
            if (row[1] instanceof String) {
                assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(row[1], intent.getStringExtra("title"));
                // Only the scheme is checked, so any http or https address passes.
                assertTrue(intent.getStringExtra("url").startsWith("http"));
            } else {
                assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            }
        }
    }

    @Test
    public void theDisclaimerShowsAndCloses() {
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        click(main, settings(main).findViewById(R.id.fm_disclaimer));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertTrue(disclaimer.findViewById(R.id.agree).isShown());
        // Checked without idling the looper, so the agree click has to close the dialog during the
        // click itself.
        disclaimer.findViewById(R.id.agree).performClick();
        assertFalse(disclaimer.isShowing());
    }
}
