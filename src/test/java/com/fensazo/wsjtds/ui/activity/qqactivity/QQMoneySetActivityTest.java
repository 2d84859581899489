/*
 * Fills in the QQ account screen and checks its preview. It uses the open, type and click helpers
 * from ZfbMoneySetActivityTest and texts from WxFunSetActivityTest. The first field's value opens
 * an image picker. The picked content Uri is given a one-byte stream so it can be read, and two
 * amounts are typed into fields by index. Pressing preview stores the image path and returns the
 * intent that opens MoneyPreviewActivity, whose gathered texts are then searched.
 */
package com.fensazo.wsjtds.ui.activity.qqactivity;

import static com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivityTest.click;
import static com.fensazo.wsjtds.ui.activity.wxactivity.WxFunSetActivityTest.texts;
import static com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxFunSetActivity;
import com.fensazo.wsjtds.ui.activity.zfbactivity.MoneyPreviewActivity;
import com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivityTest;
import com.fensazo.wsjtds.util.SPUtil;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QQMoneySetActivityTest {

    @Test
    public void accountKeepsThePickedAvatarAndAmountsAndPreviewsThem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks the disclaimer as confirmed before the screen opens.
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
        QQMoneySetActivity set = ZfbMoneySetActivityTest.open(QQMoneySetActivity.class, FunctionCons.SHOT_QQ_COUNT);
        assertEquals("QQ账户", set.getTitle().toString());
        ((ViewGroup) set.findViewById(R.id.ll_fields)).getChildAt(0).findViewById(R.id.et_value).performClick();
        Intent picker = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Robolectric's resolver has nothing to open for this Uri unless a stream is registered.
        // One byte is enough, since only where the copy lands is checked.
        shadowOf(set.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[]{1}));
        shadowOf(set).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // Field indexes count from 0, and field 0 is the avatar, so the amounts go to fields 2 and
        // 3.
        type(set, 2, "1000");
        type(set, 3, "50");

        Intent preview = click(set, R.id.bt_previews);
        // the app's own copy, as the picker's grant ends with the screen
        assertEquals(set.getFilesDir(), new java.io.File((String) SPUtil.get(set, WxFunSetActivity.key(FunctionCons.QQ_COUNT_IMG_PATH, FunctionCons.SHOT_QQ_COUNT), "")).getParentFile());
        MoneyPreviewActivity shown = Robolectric.buildActivity(MoneyPreviewActivity.class, preview).setup().get();
        String texts = texts(shown);
        // The balance 1000 is shown as ¥1000.00, while 50 stays as typed.
        assertTrue(texts, texts.contains("QQ账户|") && texts.contains("¥1000.00|QQ钱包余额（元）|QQ币|50|"));
        // With an avatar picked, the head image shows and the background image is hidden.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_head).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.iv_bg).getVisibility());
    }
}
