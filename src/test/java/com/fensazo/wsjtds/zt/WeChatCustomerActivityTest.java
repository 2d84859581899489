/*
 * Checks the WeChat customer service screen in Robolectric. Once the update settings are loaded,
 * the screen shows the service id, fills its QR image in the background, and a tap on the copy
 * view puts the id on the clipboard and shows a confirming toast. Without those settings, the same
 * tap only shows an error toast.
 */
package com.fensazo.wsjtds.zt;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static com.fensazo.wsjtds.zt.CodeLoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fensazo.wsjtds.R;

@RunWith(RobolectricTestRunner.class)
public class WeChatCustomerActivityTest {

    @Test
    public void theServiceIdIsShownAndCopied() throws InterruptedException {
        // loadUpdate is what supplies the customer service setting. The second test skips it and
        // so reaches the error path.
        CodeLoginActivityTest.loadUpdate();
        WeChatCustomerActivity service = Robolectric.buildActivity(WeChatCustomerActivity.class).setup().get();
        assertEquals("kefu_wsjtds", ((TextView) service.findViewById(R.id.tv_wxkf)).getText().toString());
        // Glide decodes the QR image of the setting's second part on a background thread
        ImageView qrcode = service.findViewById(R.id.iv_qrcode);
        // await polls until the drawable is set, so the assertion below does not race the decode.
        await(() -> qrcode.getDrawable() != null);
        assertNotNull(qrcode.getDrawable());
        click(service, R.id.tv_wxkf_fz);
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wsjtds", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheSettingThereIsNothingToCopy() {
        WeChatCustomerActivity service = Robolectric.buildActivity(WeChatCustomerActivity.class).setup().get();
        click(service, R.id.tv_wxkf_fz);
        assertEquals("微信客服数据异常", ShadowToast.getTextOfLatestToast());
    }
}
