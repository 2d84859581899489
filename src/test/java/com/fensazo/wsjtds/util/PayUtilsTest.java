/*
 * Calls the Kotlin payment helpers wxPay and checkPayWay from Java. The test copies the loaded
 * update into AppDataModel as the splash screen does, sees wxPay refused because no WeChat pay id
 * is set, then makes PayTask answer "paid" and waits for checkPayWay to run its success block. The
 * After method sets PayTask back to unpaid so later tests are not paid.
 */
package com.fensazo.wsjtds.util;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fensazo.wsjtds.zt.CodeLoginActivityTest;
import com.fensazo.wsjtds.model.AppDataModel;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    @After
    public void unpaid() {
        PayTask.testAnswerPaid(false);
    }

    @Test
    public void alipayOnlyPlanRunsTheSuccessBlockAndWechatIsRefusedWithoutItsId() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CodeLoginActivityTest.loadUpdate();
        // as the splash screen; the settings have no WeChat pay id, the plans pay by "[1],[2]"
        AppDataModel.getInstance().saveUpdate(DataSaveUtils.getInstance().getUpdate());
        assertNull(AppDataModel.getInstance().getWxid());

        PayUtilsKt.wxPay(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("软件未开通微信支付", ShadowToast.getTextOfLatestToast());
        // A null last order shows the refused payment created no order.
        assertNull(HttpUtils.testPayLastOrder());

        PayTask.testAnswerPaid(true);
        // A lambda may only capture effectively final locals, so a one-slot array lets the block
        // record that it ran.
        boolean[] paid = {false};
        PayUtilsKt.checkPayWay(activity, 0, () -> {
            paid[0] = true;
            // The block is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // Alipay answers on a background thread, the result comes back on the main thread
        await(() -> paid[0]);
        assertTrue(paid[0]);
    }
}
