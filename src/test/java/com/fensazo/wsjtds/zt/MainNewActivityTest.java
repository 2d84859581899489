/*
 * Checks the main screen's tab bar, the blocked layout and exiting by back. tabs descends
 * single-child wrappers to the container that holds one view per tab; title and icon read each
 * tab's text and the mipmap its icon was created from. With the "S0371000" switch set to 0 the
 * screen gets the two-tab layout and stores is_block as true. The exit test installs a
 * SecurityManager that turns System.exit into an exception carrying its status, then puts back the
 * previous manager.
 */
package com.fensazo.wsjtds.zt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.ui.fragment.ToolsFragment;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    /** The tab bar's tabs: each a title view holding its icon and text. */
    private static ViewGroup tabs(MainNewActivity main) {
        ViewGroup bar = main.findViewById(R.id.mn_magic_indicator1);
        // The indicator nests the tab row in single-child containers; the first group with another
        // child count is the row of tabs.
        while (bar.getChildCount() == 1) {
            bar = (ViewGroup) bar.getChildAt(0);
        }
        return bar;
    }

    private static String title(ViewGroup tabs, int i) {
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.title_tv)).getText().toString();
    }

    private static int icon(ViewGroup tabs, int i) {
        ImageView img = tabs.getChildAt(i).findViewById(R.id.title_img);
        // The shadow reports the resource the drawable was created from, so icons are compared by
        // their R.mipmap ids.
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsShowTheirIconsAndFollowTheSelection() {
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        ViewGroup tabs = tabs(main);
        assertEquals(3, tabs.getChildCount());
        assertEquals("截图", title(tabs, 0));
        assertEquals("其它工具", title(tabs, 1));
        assertEquals("设置", title(tabs, 2));
        assertEquals(R.mipmap.mn_jt_xz, icon(tabs, 0));
        assertEquals(R.mipmap.mn_sz_wxz, icon(tabs, 2));

        tabs.getChildAt(2).performClick();
        // Idling for a second lets the pager change page and the tab listeners update the icons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.mn_view_pager)).getCurrentItem());
        // After selecting tab 2, tabs 0 and 2 each swap to the other icon of their pair.
        assertEquals(R.mipmap.mn_jt_wxz, icon(tabs, 0));
        assertEquals(R.mipmap.mn_sz_xz, icon(tabs, 2));
        // The default passed is true, so reading false proves a false was written.
        assertFalse(SpUtils.getInstance().getBoolean("is_block", true));
    }

    @Test
    public void switchesOffGiveTheBlockedLayoutWithTwoTabs() {
        // Set before launch so the update loaded on the splash screen carries it.
        HttpUtils.setServerSwitch("S0371000", 0);
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        ViewGroup tabs = tabs(main);
        assertEquals(2, tabs.getChildCount());
        assertEquals("工具", title(tabs, 0));
        assertEquals("设置", title(tabs, 1));
        // The default here is false, so reading true proves a true was written.
        assertTrue(SpUtils.getInstance().getBoolean("is_block", false));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ToolsFragment);
    }

    @Test
    public void backTwiceExits() {
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only warns; the activity stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Kept so the finally block can reinstall it and later tests run under the usual manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second back returns without calling System.exit.
            fail("the second back did not exit");
        } catch (SecurityException e) {
            // The message carries the exit status, which must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
