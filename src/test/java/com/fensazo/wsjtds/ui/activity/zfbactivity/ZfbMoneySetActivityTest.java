/*
 * Tests the Alipay transfer setup screen and supplies the open, type-by-row and click helpers that
 * the bill test reuses. Before each test, the Alipay users and bank cards are seeded for the
 * screen's choices. The test covers four steps: the preview is refused while the order number is
 * empty, and the save is accepted once it is filled. The first preview then only brings up the
 * disclaimer, and after agreeing, the preview shows the entered values. Last, the screen is
 * reopened under two function ids to check that each id keeps its own saved values.
 */
package com.fensazo.wsjtds.ui.activity.zfbactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fensazo.wsjtds.ui.activity.wxactivity.WxFunSetActivityTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.util.UserDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZfbMoneySetActivityTest {

    @Before
    public void seed() {
        // The payee spinner in row 0 chooses among these seeded users.
        UserDataUtils.setZfbUsers(RuntimeEnvironment.getApplication());
        UserDataUtils.setBankCards(RuntimeEnvironment.getApplication());
    }

    /**
     * The function id decides which screen is built, including its title and fields.
     */
    public static <T extends Activity> T open(Class<T> cls, long fid) {
        return Robolectric.buildActivity(cls, new Intent().putExtra(FunctionCons.FUN_ID, fid)).setup().get();
    }

    /**
     * row is the child index in ll_fields, and each row edits through its et_value. Row 0 is a
     * spinner, so text rows start at 1.
     */
    public static void type(Activity activity, int row, String text) {
        ViewGroup fields = activity.findViewById(R.id.ll_fields);
        ((EditText) fields.getChildAt(row).findViewById(R.id.et_value)).setText(text);
    }

    /** Clicks the view and returns the screen it started, if any. */
    public static Intent click(Activity activity, int id) {
        // Idling runs any posted work before asking for a started activity. The result is null
        // when nothing was started, which the callers check with assertNull.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void transferKeepsItsValuesRefusesAnEmptyOneAndPreviewsThemAfterTheDisclaimer() throws Exception {
        ZfbMoneySetActivity set = open(ZfbMoneySetActivity.class, FunctionCons.SHOT_ZFB_TRANSACTION);
        assertEquals("支付宝转账", set.getTitle().toString());
        ((Spinner) ((ViewGroup) set.findViewById(R.id.ll_fields)).getChildAt(0).findViewById(R.id.sp_value)).setSelection(1);
        type(set, 1, "88");
        type(set, 2, "房租");
        type(set, 3, "2024-05-01 12:00");
        // Row 4, the order number, is still empty, so the preview is refused with a toast.
        assertNull(click(set, R.id.bt_previews));
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        type(set, 4, "20240501200040011100");
        assertNull(click(set, R.id.tv_title_right));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertNull(click(set, R.id.bt_previews)); // the disclaimer first
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        Intent preview = click(set, R.id.bt_previews);
        String shown = texts(Robolectric.buildActivity(MoneyPreviewActivity.class, preview).setup().get());
        // The appended "|" checks that each value ends one of the drawn texts, which texts
        // separates with "|".
        for (String text : new String[]{"支付宝转账", "花花(*四)", "¥88.00", "转账成功", "转账说明", "房租", "20240501200040011100"}) {
            assertTrue(text + " in " + shown, shown.contains(text + "|"));
        }

        // 收款 (tile 30) shares the keys but keeps its own values
        for (long fid : new long[]{FunctionCons.SHOT_ZFB_TRANSACTION, FunctionCons.SHOT_ZFB_GETCHANGE}) {
            ViewGroup fields = open(ZfbMoneySetActivity.class, fid).findViewById(R.id.ll_fields);
            // Child 2 is the transfer reason row.
            String reason = ((EditText) fields.getChildAt(2).findViewById(R.id.et_value)).getText().toString();
            assertEquals(fid == FunctionCons.SHOT_ZFB_TRANSACTION ? "房租" : "", reason);
        }
    }
}
