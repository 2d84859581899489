package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WxChatBaseSetActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private WxChatBaseSetActivity settings;

    @Before
    public void open() {
        WxMsgEditorsTest.users();
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 2, MSG_TEXT, "在吗", false, null));
        settings = Robolectric.buildActivity(WxChatBaseSetActivity.class).setup().get();
    }

    private void choose(int row, int item) {
        settings.findViewById(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WxAloneChatActivity preview() {
        return Robolectric.buildActivity(WxAloneChatActivity.class).setup().get();
    }

    @Test
    public void theChosenOtherUserIsTheTitleOfTheChat() {
        assertEquals("小红", ((TextView) settings.findViewById(R.id.tv_person2)).getText().toString());
        choose(R.id.ll_person2, 2);
        assertEquals("阿杰", ((TextView) settings.findViewById(R.id.tv_person2)).getText().toString());
        assertEquals(3L, SPUtil.get(ctx, PERSON_2_ID, 0L));
        assertEquals("阿杰", SPUtil.get(ctx, PERSON_2_NAME, ""));
        assertEquals("阿杰", ((TextView) preview().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPickedBackgroundIsKeptUntilTheDefaultIsChosen() throws Exception {
        File file = new File(ctx.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2});
        }
        choose(R.id.ll_chat_bg, 0);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String bg = (String) SPUtil.get(ctx, PERSON_CHAT_BACKGROUND, "");
        assertEquals(ctx.getFilesDir(), new File(bg).getParentFile());
        choose(R.id.ll_chat_bg, 1);
        assertEquals("", SPUtil.get(ctx, PERSON_CHAT_BACKGROUND, "x"));
    }

    @Test
    public void theFontSizeChosenOnTheSliderSizesTheChat() {
        settings.findViewById(R.id.ll_font).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        WxFontSetActivity font = Robolectric.buildActivity(WxFontSetActivity.class, next).setup().get();
        ((FontResizeView) font.findViewById(R.id.font_resize_view)).setProgress(4);
        assertEquals(5, WxFontUtils.getFontSizeLevel(ctx));
        font.onBackPressed();
        assertEquals(21, WxFontUtils.getWxFont(ctx).getTextSize());

        ListView chat = preview().findViewById(R.id.lv_chat);
        TextView text = chat.getAdapter().getView(0, null, chat).findViewById(R.id.tv_chatcontent);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, ctx.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01);
    }
}
