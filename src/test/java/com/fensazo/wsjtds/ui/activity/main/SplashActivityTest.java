/*
 * Covers the splash screen's consent dialog on a first launch and its behaviour on later launches.
 * Agreeing stores consent and seed data: update data, six shop users and a VIP function list.
 * After the 1.5 s delay it starts the main screen, and only once. Disagreeing opens a second
 * dialog, which can lead back to the agreement or close the app. A launch with consent already
 * given shows no dialog, refreshes only a stale seeded icon and goes on to the main screen.
 * launchToMain lets other tests reach the main screen the same way.
 */
package com.fensazo.wsjtds.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.app.BaseApplication;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.zt.MainNewActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Consent given before: the application started its SDKs as it does on such a launch. */
    private static void consentGiven() {
        // This is the same flag the agree button stores. With it set, a launch shows no dialog, as
        // the last test checks.
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        BaseApplication.initSDK(RuntimeEnvironment.getApplication());
    }

    /** A later launch through the splash to the main screen. */
    public static ActivityController<MainNewActivity> launchToMain() {
        consentGiven();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 1.5 s, after which the splash has started the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The main screen is built from the captured intent, so it gets whatever extras the splash
        // put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainNewActivity.class, next).setup();
    }

    @Test
    public void agreeingLoadsSeedsAndOpensTheMainScreenOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is the latest dialog, because a first launch opens it during setup.
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        assertTrue(DataSaveUtils.getInstance().getUpdate().getIssucc());
        // Agreeing seeds six shop users into the database.
        assertEquals(6, SQLdaoManager.queryAllShopUser().size());
        assertTrue(((String) SPUtil.get(splash, "fun_vip_name", "")).startsWith("S0370001&"));
        // Nothing starts right after agreeing, because the main screen waits for the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The ad util can jump a second time; the main screen still opens once.
        splash.jumpToNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The second poll finds nothing, so the two jump requests queued only one start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingOffersTheAgreementAgainOrCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        click(first, R.id.sa_disagree);
        // Disagreeing opens a new dialog that uses the same view ids: its sa_disagree is the close
        // button and its sa_agree leads back to the agreement.
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertEquals("关闭应用", ((TextView) second.findViewById(R.id.sa_disagree)).getText().toString());

        click(second, R.id.sa_agree); // 查看协议
        // The first dialog object is shown again rather than a new one being built.
        assertTrue(first.isShowing());
        click(first, R.id.sa_disagree);
        click(second, R.id.sa_disagree); // 关闭应用
        assertTrue(splash.isFinishing());
        // Closing the app leaves the consent flag unset and starts no other screen.
        assertFalse(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** ButterKnife takes one click per frame, so the frame ends after each. */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laterLaunchesGoStraightToTheMainScreenAndRefreshTheSeededIconsOnly() {
        consentGiven();
        // The first launch with consent stores the seed rows. Its delay is never run here.
        Robolectric.buildActivity(SplashActivity.class).setup(); // seeds
        ShopUserBean stale = SQLdaoManager.queryShopUserById(1L);
        stale.setImage("12345"); // the icon's resource id in an older build
        // Writes the altered row back over the seeded one with the same id.
        SQLdaoManager.insertOrReplace(stale);
        ShopUserBean own = SQLdaoManager.queryShopUserById(2L);
        own.setImage("/sdcard/me.png");
        SQLdaoManager.insertOrReplace(own);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog has been shown in this test, because consent was already stored.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, SQLdaoManager.queryAllShopUser().size());
        // Row 1's stale number is rewritten to the current icon id. Row 2's file path, set by the
        // user, is left as it was.
        assertEquals(String.valueOf(R.mipmap.user_head_1), SQLdaoManager.queryShopUserById(1L).getImage());
        assertEquals("/sdcard/me.png", SQLdaoManager.queryShopUserById(2L).getImage());
    }
}
