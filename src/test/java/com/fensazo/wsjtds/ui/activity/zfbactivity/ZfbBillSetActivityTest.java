/*
 * Checks the Alipay bill list screen. Three bills are added through its field rows and the last
 * one is deleted through its confirm dialog. The preview must then show the two remaining bills,
 * income with a plus sign and spending with a minus sign. It uses the open, type-by-row and click
 * helpers of ZfbMoneySetActivityTest and the texts helper of WxFunSetActivityTest. The disclaimer
 * flag is set first, so the first preview click starts the preview screen directly.
 */
package com.fensazo.wsjtds.ui.activity.zfbactivity;

import static com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivityTest.click;
import static com.fensazo.wsjtds.ui.activity.wxactivity.WxFunSetActivityTest.texts;
import static com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.ZfbBillBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fixed screen size and density keep layout measurement the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZfbBillSetActivityTest {

    @Test
    public void addsBillsDeletesOneAndPreviewsTheRestSigned() throws Exception {
        // Without this flag, the first preview click shows the disclaimer dialog instead of
        // starting the preview, as the transfer test shows.
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
        ZfbBillSetActivity set = ZfbMoneySetActivityTest.open(ZfbBillSetActivity.class, FunctionCons.SHOT_ZFB_ZHANGDAN);
        // Row 0 of the fields is the bill type spinner; rows 1 to 3 hold name, amount and time.
        Spinner type = ((ViewGroup) set.findViewById(R.id.ll_fields)).getChildAt(0).findViewById(R.id.sp_value);
        String[][] bills = {{"转账-张三", "100", "05-01 12:00"}, {"淘宝购物", "35.5", "05-02 09:30"}, {"话费", "50.00", "05-03 10:00"}};
        for (int i = 0; i < bills.length; i++) {
            type.setSelection(i * 2); // income, online shop, Huabei repayment
            for (int j = 0; j < 3; j++) {
                // j + 1 skips the spinner row.
                type(set, j + 1, bills[i][j]);
            }
            // The title-bar action stores the bill and adds it to ll_list.
            click(set, R.id.tv_title_right);
        }
        ViewGroup list = set.findViewById(R.id.ll_list);
        assertEquals(3, list.getChildCount());
        // Spinner position 2 was stored as the online-shop type.
        assertEquals(FunctionCons.ZFB_BILL_INTERNET_SHOP, SQLdaoManager.queryAll(ZfbBillBean.class).get(1).getType());

        // Clicking a listed bill asks before deleting it. Idling the looper lets the removal reach
        // the list.
        list.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        Intent preview = click(set, R.id.bt_previews);
        String shown = texts(Robolectric.buildActivity(MoneyPreviewActivity.class, preview).setup().get());
        // Amounts come out with two decimals and a sign: "100" becomes +100.00 and "35.5" becomes
        // -35.50.
        assertTrue(shown, shown.contains("转账-张三\n转账收入  05-01 12:00|+100.00|淘宝购物\n网购  05-02 09:30|-35.50|"));
        // The deleted third bill is gone from the preview.
        assertFalse(shown, shown.contains("话费"));
    }
}
