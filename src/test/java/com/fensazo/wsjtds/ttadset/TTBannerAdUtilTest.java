/*
 * Checks two behaviours of the ad helper: how its VIP expiry check reads the saved app data, and
 * how an interstitial's close moves on. The first test saves update data parsed from JSON, reads
 * the expiry answer and also checks the record it leaves behind. The second swaps the helper's ad
 * loader for a dynamic proxy that returns a proxy ad at once. It captures the ad's interaction
 * listener and then drives the show, the wait and the dismiss by hand.
 */
package com.fensazo.wsjtds.ttadset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TTBannerAdUtilTest {

    /**
     * Replaces the saved app data with the parsed JSON and then asks the helper. Gson's fromJson
     * accepts lenient JSON, so unquoted keys and single quotes parse. Each call overwrites the
     * previous data, so the asserts below depend on their order.
     */
    private static boolean outWith(String json) {
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(json, UpdateBean.class));
        return TTBannerAdUtil.IsVipOutOffTime();
    }

    @Test
    public void vipExpiryRule() {
        // nothing saved yet, then no VIP record
        assertTrue(TTBannerAdUtil.IsVipOutOffTime());
        assertTrue(outWith("{}"));

        // A date in the past counts as out.
        assertTrue(outWith("{vip:{time:'2020-01-01 10:00:00',isout:false}}"));
        // the expiry is saved, so it stays out
        assertTrue(DataSaveUtils.getInstance().getVip().isIsout());

        // A far-future date and the 永久 value both count as still valid. A value that does not
        // parse as a date counts as out.
        assertFalse(outWith("{vip:{time:'2999-01-01 10:00:00',isout:false}}"));
        assertFalse(outWith("{vip:{time:'永久',isout:false}}"));
        assertTrue(outWith("{vip:{time:'不是日期',isout:false}}"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        // A JDK dynamic proxy implements only the given interface and sends every call to the
        // handler, so only the methods the handler checks do anything.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Test
    public void anInterstitialLookedAtLongerThanTheTimeoutJumpsOnOnceWhenClosed() throws InterruptedException {
        // Seeds the saved app data with a single switch entry whose val1 is 1, before the ad load
        // runs.
        outWith("{swt:[{code:'S0374112',val1:1}]}");
        // A one-slot array lets the lambda store the listener, since a lambda can only capture
        // effectively final locals.
        TTNativeExpressAd.AdInteractionListener[] shown = {null};
        TTNativeExpressAd ad = fake(TTNativeExpressAd.class, (proxy, method, args) -> {
            if (method.getName().equals("setExpressInteractionListener")) {
                shown[0] = (TTNativeExpressAd.AdInteractionListener) args[0];
            }
            // A proxy method with a primitive return type throws a NullPointerException if the
            // handler returns null, so int methods get 0 and all others get null.
            return method.getReturnType() == int.class ? 0 : null;
        });
        // Answers any call at once, on the caller's thread, by passing a one-item list with the
        // fake ad to the listener in its second argument.
        TTAdNative loader = fake(TTAdNative.class, (proxy, method, args) -> {
            ((TTAdNative.NativeExpressAdListener) args[1]).onNativeExpressAdLoad(Collections.singletonList(ad));
            return null;
        });
        TTBannerAdUtil util = new TTBannerAdUtil(Robolectric.buildActivity(Activity.class).setup().get());
        // Injected through reflection after construction, so loads go to the fake rather than the
        // SDK.
        ReflectionHelpers.setField(util, "mTTAdNative", loader);
        int[] jumps = {0};
        util.setOnJumpToNext(() -> jumps[0]++);

        util.loadExpressAd();
        // Stays null if the helper never set an interaction listener on the ad, and this call
        // would then throw.
        shown[0].onAdShow(null, 0);
        Thread.sleep(5500); // past the 5 s fallback timer
        // Runs every task queued on the main looper, so anything the helper posted for the timer
        // has run before the check that no jump happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, jumps[0]);
        // Closing the ad after the timer has passed gives exactly one jump, not one from the timer
        // and another from the close.
        shown[0].onAdDismiss();
        assertEquals(1, jumps[0]);
    }
}
