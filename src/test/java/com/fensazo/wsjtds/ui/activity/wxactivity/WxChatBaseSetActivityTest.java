/*
 * Robolectric tests of the chat settings screen and of how its choices reach the one-to-one
 * preview: the other user chosen from a list, a background picture picked from storage or reset to
 * the default, and the font size set on a slider. Choices are read back from SPUtil and through a
 * freshly built WxAloneChatActivity, which takes them from storage rather than from an intent.
 * Setup stores one message so the preview has a row to measure.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxAloneChatActivity;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.WxFontUtils;
import com.fensazo.wsjtds.widget.FontResizeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WxChatBaseSetActivityTest {
    /**
     * Application context shared by the SPUtil reads and by the file the background test writes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private WxChatBaseSetActivity settings;

    @Before
    public void open() {
        WxMsgEditorsTest.users();
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 2, MSG_TEXT, "在吗", false, null));
        settings = Robolectric.buildActivity(WxChatBaseSetActivity.class).setup().get();
    }

    /**
     * Each settings row opens a list dialog; after the item click the main looper is idled so work
     * posted by the choice has run before the test reads its result.
     */
    private void choose(int row, int item) {
        settings.findViewById(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No intent is passed, so whatever the preview shows comes from the stored settings.
     */
    private static WxAloneChatActivity preview() {
        return Robolectric.buildActivity(WxAloneChatActivity.class).setup().get();
    }

    @Test
    public void theChosenOtherUserIsTheTitleOfTheChat() {
        assertEquals("小红", ((TextView) settings.findViewById(R.id.tv_person2)).getText().toString());
        // Item 2 of the user list is 阿杰, stored with id 3, as the checks below expect.
        choose(R.id.ll_person2, 2);
        assertEquals("阿杰", ((TextView) settings.findViewById(R.id.tv_person2)).getText().toString());
        assertEquals(3L, SPUtil.get(ctx, PERSON_2_ID, 0L));
        assertEquals("阿杰", SPUtil.get(ctx, PERSON_2_NAME, ""));
        assertEquals("阿杰", ((TextView) preview().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPickedBackgroundIsKeptUntilTheDefaultIsChosen() throws Exception {
        File file = new File(ctx.getCacheDir(), "bg.png");
        // Two bytes are enough; the test checks only where the picked file ends up, not its
        // content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2});
        }
        // Item 0 starts a picker for a result; receiveResult hands back the file's Uri as the
        // picked one.
        choose(R.id.ll_chat_bg, 0);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String bg = (String) SPUtil.get(ctx, PERSON_CHAT_BACKGROUND, "");
        // The stored path lies in the files directory, not the cache where the source was written,
        // so the screen keeps its own file.
        assertEquals(ctx.getFilesDir(), new File(bg).getParentFile());
        choose(R.id.ll_chat_bg, 1);
        // The default "x" distinguishes an empty stored value from a missing key.
        assertEquals("", SPUtil.get(ctx, PERSON_CHAT_BACKGROUND, "x"));
    }

    /**
     * Native graphics with a fixed screen size and xhdpi density make text sizes and layouts
     * measurable as on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFontSizeChosenOnTheSliderSizesTheChatAndItsBoxesKeepTheirText() {
        settings.findViewById(R.id.ll_font).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        WxFontSetActivity font = Robolectric.buildActivity(WxFontSetActivity.class, next).setup().get();
        ((FontResizeView) font.findViewById(R.id.font_resize_view)).setProgress(7);
        // Progress 7 gives level 8.
        assertEquals(8, WxFontUtils.getFontSizeLevel(ctx));
        font.onBackPressed();
        // Level 8 maps to a text size of 27 once the font screen is left.
        assertEquals(27, WxFontUtils.getWxFont(ctx).getTextSize());
        font = Robolectric.buildActivity(WxFontSetActivity.class).setup().get();
        assertTrue(font.findViewById(R.id.tv_chatcontent_1).getLeft() >= 0); // the sample bubble stays on screen

        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 1, MSG_SENDMONEY, "{tran_context:'奶茶钱',tran_change:'88'}", false, null));
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 2, MSG_SENDREDBAG, "{bag_context:'恭喜发财，大吉大利'}", false, null));
        // Preview rows 0 to 2 are the message stored in setup, the transfer and the red packet, in
        // storage order.
        ListView chat = preview().findViewById(R.id.lv_chat);
        TextView text = chat.getChildAt(0).findViewById(R.id.tv_chatcontent);
        // 27 sp at xhdpi, density 2 with the default font scale, is 54 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27, ctx.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01);
        // the transfer's note and the red packet's wish keep one whole line in their boxes
        for (TextView box : new TextView[]{chat.getChildAt(1).findViewById(R.id.tv_duihua_zz), chat.getChildAt(2).findViewById(R.id.tv_duihua_hb)}) {
            assertEquals(box.getText().toString(), 1, box.getLayout().getLineCount());
            assertEquals(box.getText().toString(), box.getLayout().getHeight(), box.getHeight());
        }
    }
}
