/*
 * Drives the VIP purchase screen. PayTask.testAnswerPaid sets how the Alipay call answers, and
 * HttpUtils.testPayLastOrder gives the last activation-code order; it stays null when a plan is
 * bought. The login, update-data and click helpers come from CodeLoginActivityTest, and await
 * comes from EasyPhotosTest. The tests cover the plan list, an unpaid and a paid purchase, the
 * login gate, the recommended badge on reused holders and the storing of a picked avatar.
 */
package com.fensazo.wsjtds.ui.activity.other;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.click;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.fensazo.wsjtds.zt.CodeLoginActivity;
import com.fensazo.wsjtds.zt.CodeLoginActivityTest;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @After
    public void unpaid() {
        // Resets the paid answer after every test, because it is set through a static call and
        // outlives the activity.
        PayTask.testAnswerPaid(false);
    }

    private static VipActivity open() {
        return Robolectric.buildActivity(VipActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansAreListedAndAPurchaseAnsweredUnpaidGivesNoVip() throws InterruptedException {
        logIn("13812345678");
        VipActivity vip = open();
        RecyclerView plans = vip.findViewById(R.id.vip_rv);
        // A logged-in user sees three plans, and the first is the permanent one.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("永久会员", ((TextView) plans.getChildAt(0).findViewById(R.id.vip_name)).getText().toString());
        // no WeChat pay id is configured
        assertEquals(View.GONE, vip.findViewById(R.id.vip_wx_kaitong).getVisibility());

        click(vip, R.id.vip_bt_kaitong);
        // The result arrives later, off the main thread, so this polls until the cancel toast
        // appears.
        await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通会员", text(vip, R.id.tv_wd_if_vip));
    }

    @Test
    public void aPaidPlanShowsItsExpiryAndOpensTheVipFunctions() throws InterruptedException {
        logIn("13812345678");
        VipActivity vip = open();
        // Before paying, the transfer function leads to the VIP screen.
        assertEquals(VipActivity.class, FunctionModel.getInstance(vip).getIntent(FunctionCons.SHOT_WX_TRANSFER));
        PayTask.testAnswerPaid(true);
        // the order is placed at once; the backend learns it is paid before Alipay answers
        vip.findViewById(R.id.vip_bt_kaitong).performClick();
        assertNull(HttpUtils.testPayLastOrder()); // a VIP plan, not an activation code
        // Alipay answers on a background thread; the main thread gets the result
        await(() -> text(vip, R.id.tv_wd_if_vip).startsWith("到期时间:"));
        assertEquals("到期时间:永久", text(vip, R.id.tv_wd_if_vip));
        // After paying, the same function leads somewhere else.
        assertTrue(FunctionModel.getInstance(vip).getIntent(FunctionCons.SHOT_WX_TRANSFER) != VipActivity.class);
    }

    @Test
    public void payingAsksForALoginFirst() {
        // Loads update data without logging in.
        CodeLoginActivityTest.loadUpdate();
        VipActivity vip = open();
        click(vip, R.id.vip_bt_kaitong);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the login screen is started.
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheFirstPlanKeepsTheRecommendedBadge() {
        CodeLoginActivityTest.loadUpdate();
        RecyclerView plans = open().findViewById(R.id.vip_rv);
        // After setup the list is laid out, so a holder exists for row 0.
        RecyclerView.ViewHolder first = plans.findViewHolderForAdapterPosition(0);
        assertNotNull(first.itemView.findViewById(R.id.iv_ttuijian).getBackground());
        // the holder is reused for another row
        plans.getAdapter().bindViewHolder(first, 1);
        assertNull(first.itemView.findViewById(R.id.iv_ttuijian).getBackground());
    }

    @Test
    public void aPickedAvatarIsKept() {
        logIn("13812345678");
        // Grants the picture permission up front, so the pick starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MatisseUtils.PICTURE_PERMISSION);
        VipActivity vip = open();
        click(vip, R.id.user_image_url);
        // The picker is started for a result, so it is read from the for-result queue.
        Intent pick = shadowOf(vip).getNextStartedActivityForResult().intent;
        shadowOf(vip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The picked Uri is stored as its string, unchanged.
        assertEquals("content://media/1", SpUtils.getInstance().getString("user_icon"));
    }
}
