package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxAloneChatActivity;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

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

/**
 * The one-to-one chat as a user walks it: the editor list, the add dialog, some editors, the
 * settings, the font size and the preview, each written to target/alone-N-name.png. Run it with
 * mvn -B -q test -Dtest=AloneChatWalkthrough
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AloneChatWalkthrough {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private int shot;

    private String picture(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private void msg(int num, String mold, String text, String other) {
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, num, mold, text, false, other));
    }

    @Test
    public void walk() throws Exception {
        UserDataUtils.setWxUsers(ctx);
        SPUtil.put(ctx, PERSON_1_ID, 1L);
        SPUtil.put(ctx, PERSON_2_ID, 2L);
        SpUtils.getInstance().putBoolean(IS_CONFIRM_DISCLAIMER, true);
        msg(2, MSG_TIME, "昨天 12:30", null);
        msg(2, MSG_TEXT, "在吗[/e1_1:[微笑]]", null);
        msg(1, MSG_TEXT, "在的，电话 13800138000", null);
        msg(2, MSG_SOUND, "12", null);
        msg(1, MSG_IMAGE, picture("p.png", 300, 200, 0xFF4A90D9), null);
        msg(2, MSG_SENDREDBAG, "{\"bag_context\":\"恭喜发财，大吉大利\"}", null);
        msg(1, MSG_GETREDBAG, "", null);
        msg(1, MSG_SENDMONEY, "{\"tran_context\":\"\",\"tran_change\":\"88.00\"}", null);
        msg(2, MSG_GETMONEY, "{\"tran_context\":\"\",\"tran_change\":\"88.00\"}", null);
        msg(2, MSG_USERCARD, "3", "wxid_ajie");
        msg(1, MSG_VIEDIOCHAT, "通话时长 01:02", null);
        msg(2, MSG_TIPS, "你撤回了一条消息", null);
        msg(1, MSG_TRANSMIT, "{\"title\":\"聊天记录\",\"context\":\"小明：在吗\"}", null);
        msg(2, MSG_INVIDE_GROUP, picture("g.png", 80, 80, 0xFF07C160), "相亲相爱");

        WxAloneSetActivity set = Robolectric.buildActivity(WxAloneSetActivity.class).setup().get();
        show("list", set, null);
        set.findViewById(R.id.bt_add_dialogue).performClick();
        show("add", set, ShadowDialog.getLatestDialog());
        Intent edit = new Intent().putExtra(CHAT_TYPE, CHAT_WX_ALONE);
        show("text", Robolectric.buildActivity(WxTextActivity.class, edit).setup().get(), null);
        show("transfer", Robolectric.buildActivity(WxTransferActivity.class, edit).setup().get(), null);
        show("picture", Robolectric.buildActivity(WxPictureActivity.class, edit).setup().get(), null);
        show("settings", Robolectric.buildActivity(WxChatBaseSetActivity.class).setup().get(), null);
        show("font", Robolectric.buildActivity(WxFontSetActivity.class).setup().get(), null);
        WxAloneChatActivity preview = Robolectric.buildActivity(WxAloneChatActivity.class).setup().get();
        show("preview", preview, null);
        preview.<android.widget.ListView>findViewById(R.id.lv_chat).setSelection(0);
        show("preview-top", preview, null);
    }

    /** Writes the screen's (and its dialog's) picture once the images have loaded. */
    private void show(String name, Activity activity, Dialog dialog) throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View card = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate(0, decor.getHeight() - card.getHeight());
            card.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File("target", "alone-" + (++shot) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
