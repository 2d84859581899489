/*
 * Robolectric tests of the group chat editor. The first test builds a group step by step: it
 * changes the members and the name on the settings screen, adds eight messages through the add
 * dialog and each type's editor, then checks what is stored, what a reopened editor restores and
 * what the preview shows. The second test stores four messages up front and checks that a delete,
 * a drag and a confirmed clear change the database as well as the list. The add helper relies on
 * the set field holding the screen it clicks on.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxGroupChatActivity;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The group chat built as a user does it; the editor, settings and preview go to target/group-*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WxGroupSetActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private WxGroupSetActivity set;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts whichever activity the intent names, with that intent as its extras.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Adds a message of the add dialog's item, sent by the group's person sender. */
    private Activity add(int item, int sender) throws Exception {
        set.findViewById(R.id.bt_add_dialogue).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The group add dialog hides the send-money item.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_msg_sendmoney).getVisibility());
        dialog.findViewById(item).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        // Every editor opened from here is told it works on a group chat.
        assertEquals(CHAT_WX_GROUP, intent.getStringExtra(CHAT_TYPE));
        Activity editor = start(intent);
        ((Spinner) editor.findViewById(R.id.sp_sender)).setSelection(sender);
        return editor;
    }

    private static void save(Activity editor, String text) {
        // null keeps whatever text the editor starts with, as the red packets below do.
        if (text != null) {
            ((EditText) editor.findViewById(R.id.et_edit1)).setText(text);
        }
        editor.findViewById(R.id.bt_save).performClick();
    }

    @Test
    public void aGroupOfSeveralMembersIsBuiltAndPreviewed() throws Exception {
        UserDataUtils.setWxUsers(ctx); // 小明 (me), 小红, 阿杰, 莉莉, 老王, 思思
        SPUtil.put(ctx, GROUP_PERSON_ID, 1L);
        SpUtils.getInstance().putBoolean(IS_CONFIRM_DISCLAIMER, true);
        ActivityController<WxGroupSetActivity> controller = Robolectric.buildActivity(WxGroupSetActivity.class).setup();
        set = controller.get();

        // settings: 老王 out, 思思 in, a name
        set.findViewById(R.id.ll_setdata).performClick();
        ActivityController<WxGroupBaseSetActivity> settings = Robolectric.buildActivity(WxGroupBaseSetActivity.class,
                shadowOf(set).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.ll_group_members).performClick();
        idle();
        AlertDialog members = (AlertDialog) ShadowDialog.getLatestDialog();
        // Toggles rows 3 and 4, which the comment above names 老王 and 思思; the positive button
        // applies the choice.
        members.getListView().performItemClick(null, 3, 3);
        members.getListView().performItemClick(null, 4, 4);
        members.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) settings.get().findViewById(R.id.et_group_name)).setText("周末爬山群");
        // The settings screen is paused before the test goes on; the later title and member checks
        // depend on the name and members it keeps.
        settings.pause();

        // Messages take positions 0 to 7 in this order. With members 小明, 小红, 阿杰, 莉莉 and 思思, sender
        // positions 0 to 4 map to those names, so 小红 asks the question and 思思 sends "我也去".
        save(add(R.id.dialog_msg_time, 0), "09:30");
        save(add(R.id.dialog_msg_systemtip, 0), "“小明”邀请“思思”加入了群聊");
        save(add(R.id.dialog_msg_text, 1), "周六去爬山吗");
        save(add(R.id.dialog_msg_redbag, 2), null);
        Activity claim = add(R.id.dialog_msg_redbag, 0);
        // The second kind marks the packet as claimed, and sp_user position 2 picks 阿杰 as its
        // owner.
        claim.findViewById(R.id.rb_kind2).performClick();
        ((Spinner) claim.findViewById(R.id.sp_user)).setSelection(2);
        save(claim, null);
        save(add(R.id.dialog_msg_voice, 3), "8");
        save(add(R.id.dialog_msg_text, 4), "我也去");
        save(add(R.id.dialog_msg_text, 0), "早上八点山脚集合");
        controller.pause().resume();
        // The group name is followed by five members, after one member was removed and one added.
        assertEquals("周末爬山群(5)", ((TextView) set.findViewById(R.id.group_tv_numtip)).getText().toString());
        ListView list = set.findViewById(R.id.lv_dialogue);
        assertEquals(8, list.getAdapter().getCount());
        // The time entry, saved with sender position 0, is stored with no uid.
        assertEquals(null, SQLdaoManager.queryAll(MsgGroupBean.class).get(0).getUid());

        // a claimed packet is kept as whose it was, and opens on it again
        MsgGroupBean claimed = SQLdaoManager.queryAll(MsgGroupBean.class).get(4);
        // Position 4 is the claim; its uid 3 is 阿杰's, the packet's owner, not its sender.
        assertEquals(Long.valueOf(3), claimed.getUid());
        assertEquals(1, claimed.getNum());
        list.performItemClick(null, 4, 4);
        Activity again = start(shadowOf(set).getNextStartedActivity());
        // The reopened editor maps the stored claim back to sender 0 and user 2.
        assertEquals(0, ((Spinner) again.findViewById(R.id.sp_sender)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.sp_user)).getSelectedItemPosition());

        set.findViewById(R.id.bt_previews).performClick();
        WxGroupChatActivity preview = (WxGroupChatActivity) start(shadowOf(set).getNextStartedActivity());
        assertEquals("周末爬山群(5)", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        ListView chat = preview.findViewById(R.id.lv_chat);
        Object[][] shown = {{2, R.id.tv_username, "小红"}, {3, R.id.tv_username, "阿杰"}, {4, R.id.tv_hongbao_lingqu, "你领取了阿杰的"},
                {6, R.id.tv_username, "思思"}, {7, R.id.tv_chatcontent, "早上八点山脚集合"}};
        for (Object[] row : shown) {
            View view = chat.getAdapter().getView((int) row[0], null, chat);
            assertEquals(row[2], ((TextView) view.findViewById((int) row[1])).getText().toString());
        }
    }

    private static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (MsgGroupBean bean : SQLdaoManager.queryAll(MsgGroupBean.class)) {
            texts.add(bean.getText());
        }
        return texts;
    }

    @Test
    public void aDeletedDraggedOrClearedMessageStaysSo() {
        for (String text : new String[]{"a", "b", "c", "d"}) {
            // The four text messages a to d are stored before the screen is built, so it lists
            // them.
            SQLdaoManager.insertOrReplace(new MsgGroupBean(null, null, 1, MSG_TEXT, text, false, null));
        }
        set = Robolectric.buildActivity(WxGroupSetActivity.class).setup().get();
        ListView list = set.findViewById(R.id.lv_dialogue);
        // Deletes "d", the last row.
        list.getAdapter().getView(3, null, list).findViewById(R.id.iv_item_wxmain_delete).performClick();
        assertEquals(List.of("a", "b", "c"), texts());
        // Lets any work posted by the delete finish before the drag touches the list.
        idle();

        // The same drag as in the one-to-one test: a, b, c becomes b, c, a.
        WxAloneSetActivityTest.drag(list, 0, 2);
        assertEquals(List.of("b", "c", "a"), texts());

        set.findViewById(R.id.tv_title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed clear empties the database as well as the list.
        assertEquals(0, texts().size());
        assertEquals(0, list.getAdapter().getCount());
    }
}
