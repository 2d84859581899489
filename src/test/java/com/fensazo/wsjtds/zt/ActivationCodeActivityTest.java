/*
 * Covers the activation-code shop, entering a code and the list of used codes, using the click,
 * type, logIn and loadUpdate helpers from CodeLoginActivityTest. buyCode opens the shop, pays by
 * the Alipay row and returns HttpUtils.testPayLastOrder(), which the later tests type in as the
 * code. Sold codes are checked through the membership status text, and used ones through the list
 * in HasBeenUsedActivity.
 */
package com.fensazo.wsjtds.zt;

import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.click;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.loadUpdate;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.logIn;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.wsjtds.R;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activation-code shop, entering a code, and the used codes. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeActivityTest {

    /**
     * setup drives the activity through creation to resumed, so its views and data are ready.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Buys an activation code in the shop; the backend stand-in sells it only on the test's word. */
    private static String buyCode() {
        ActivationCodeActivity shop = open(ActivationCodeActivity.class);
        click(shop, R.id.zfb_pay);
        return HttpUtils.testPayLastOrder();
    }

    @Test
    public void theShopListsThePackagesAndATapBuysItAsAnActivationCode() {
        logIn("13812345678");
        ActivationCodeActivity shop = open(ActivationCodeActivity.class);
        // The phone number is shown with its middle four digits masked: 13812345678 becomes
        // 138****5678.
        assertEquals("138****5678", text(shop, R.id.yonghu));
        assertEquals("未开通会员", text(shop, R.id.tv_hyzt));
        RecyclerView packages = shop.findViewById(R.id.recycler_view);
        // Two packages are listed, and the WeChat pay row is hidden.
        assertEquals(2, packages.getAdapter().getItemCount());
        assertEquals(View.GONE, shop.findViewById(R.id.wx_pay).getVisibility());

        // Tapping the package at position 1 and idling places its order.
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the order was for activation-code goods: paying it sells a code
        assertNotNull(HttpUtils.testPayLastOrder());

        click(shop, R.id.wx_kefu);
        assertEquals(WeChatCustomerActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingAsksForALoginFirst() {
        // Only the update is loaded, with no login, so buying opens a dialog whose agree_tv sends
        // the user to CodeLoginActivity.
        loadUpdate();
        ActivationCodeActivity shop = open(ActivationCodeActivity.class);
        click(shop, R.id.zfb_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSoldCodeGivesVipTimeAndAWrongOneIsRefused() {
        logIn("13812345678");
        String code = buyCode();
        EnterTheActivationCodeActivity enter = open(EnterTheActivationCodeActivity.class);
        // An empty field is refused before any request.
        click(enter, R.id.tv_activate);
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        // A code that was never sold is refused and leaves the status text unchanged.
        type(enter, R.id.et_cdkey, "NOTSOLD");
        click(enter, R.id.tv_activate);
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通会员", text(enter, R.id.tv_hyzt));

        type(enter, R.id.et_cdkey, code);
        click(enter, R.id.tv_activate);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Once activated, the status shows an expiry date, here starting with the century digits.
        assertTrue(text(enter, R.id.tv_hyzt).startsWith("到期时间:20"));
    }

    @Test
    public void theUsedCodesAreListed() {
        logIn("13812345678");
        // Before any activation the list's empty view is visible.
        assertEquals(View.VISIBLE, open(HasBeenUsedActivity.class).findViewById(R.id.tv_empty).getVisibility());
        String code = buyCode();
        EnterTheActivationCodeActivity enter = open(EnterTheActivationCodeActivity.class);
        type(enter, R.id.et_cdkey, code);
        click(enter, R.id.tv_activate);

        ListView used = open(HasBeenUsedActivity.class).findViewById(R.id.list_view);
        assertEquals(1, used.getAdapter().getCount());
        // Each entry's text starts with the code, a line break, then the duration text.
        assertTrue(used.getAdapter().getItem(0).toString().startsWith(code + "\n31天"));
    }
}
