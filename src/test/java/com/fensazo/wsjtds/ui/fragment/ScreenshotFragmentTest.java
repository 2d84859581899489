/*
 * Tests the screenshot fragment of the main screen. The often-used list switches to a tip when the
 * saved list is emptied, and both the edit icon and the tip open FunctionEditActivity. For a VIP,
 * every tile in the four grids opens a screen titled like the tile. Without VIP, a paid tile opens
 * the member centre with its function id. The shared fragment and click helpers are also used by
 * OtherToolsFragmentTest.
 */
package com.fensazo.wsjtds.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.activity.main.FunctionEditActivity;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.ui.activity.other.VipActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxAloneSetActivity;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.zt.MainNewActivity;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotFragmentTest {

    /**
     * Returns the first attached fragment of the class and fails the test if none is attached.
     */
    static <T extends Fragment> T fragment(MainNewActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** Clicks the view and ends the frame (ButterKnife takes one click per frame). */
    static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View tile(View root, int recyclerId, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only for tiles the grid has drawn.
        RecyclerView recycler = root.findViewById(recyclerId);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.fun_name_tv)).getText().toString();
    }

    /** A paid VIP plan for this device, set by the backend stand-in's test hook. */
    private static void buyVip() {
        // The order callbacks are left empty because the test only needs the order to exist.
        // testPayLastOrder then marks it paid.
        HttpUtils.getInstance().postOrder(1, 3, 0f, 2, new BaseCallback<String>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, String s) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        HttpUtils.testPayLastOrder();
    }

    @Test
    public void oftenUsedListShowsItsTipWhenEmptyAndBothOpenTheEditor() {
        ActivityController<MainNewActivity> controller = SplashActivityTest.launchToMain();
        MainNewActivity main = controller.get();
        View root = fragment(main, ScreenshotFragment.class).getView();
        RecyclerView often = root.findViewById(R.id.fs_most_often_screenshots_recycler);
        // The default often-used list has eight functions, so the tip stays hidden.
        assertEquals(8, often.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.cygn_tip).getVisibility());
        assertEquals(FunctionEditActivity.class.getName(),
                click(main, root.findViewById(R.id.edit_iv)).getComponent().getClassName());

        // Pausing and resuming makes the fragment read the emptied list again.
        SPUtil.put(main, FunctionCons.MAIN_OFTEN_FUN, ""); // emptied in the editor
        controller.pause().resume();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cygn_tip).getVisibility());
        assertEquals(View.GONE, often.getVisibility());
        // With no functions, the list and the edit icon are hidden and the tip takes their place.
        assertEquals(View.GONE, root.findViewById(R.id.edit_iv).getVisibility());
        assertEquals(FunctionEditActivity.class.getName(),
                click(main, root.findViewById(R.id.cygn_tip)).getComponent().getClassName());
    }

    @Test
    public void eachTileOpensTheScreenOfItsFunctionForAVip() throws Exception {
        // Buying VIP first means no tile is sent to the member centre.
        buyVip();
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        View root = fragment(main, ScreenshotFragment.class).getView();
        int[] grids = {R.id.fs_most_often_screenshots_recycler, R.id.fs_wx_screenshot, R.id.fs_qq_screenshot, R.id.fs_zfb_screenshot};
        int tiles = 0;
        for (int grid : grids) {
            int count = ((RecyclerView) root.findViewById(grid)).getAdapter().getItemCount();
            for (int i = 0; i < count; i++, tiles++) {
                View tile = tile(root, grid, i);
                Intent intent = click(main, tile);
                // asSubclass fails the test if the started component is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
                // Each opened screen must be titled like the tile that opened it.
                assertEquals(name(tile), opened.getTitle().toString());
            }
        }
        // Eight often-used tiles plus 16 WeChat, 4 QQ and 7 Alipay tiles, 35 in all.
        assertEquals(8 + 16 + 4 + 7, tiles);
    }

    @Test
    public void vipOnlyTilesOpenTheMemberCentreForOthers() {
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        View root = fragment(main, ScreenshotFragment.class).getView();
        Intent transfer = click(main, tile(root, R.id.fs_wx_screenshot, 9)); // 微信转账, S0219
        // Without VIP, this paid tile opens the member centre and passes its function id, 19,
        // under "fun_id".
        assertEquals(VipActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(19L, transfer.getLongExtra("fun_id", 0));
        Intent alone = click(main, tile(root, R.id.fs_wx_screenshot, 0)); // 微信单聊
        // A free tile opens its own screen even without VIP.
        assertEquals(WxAloneSetActivity.class.getName(), alone.getComponent().getClassName());
    }
}
