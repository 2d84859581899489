/*
 * Drives each WeChat-style message editor screen under Robolectric. Each test saves messages, then
 * reads the stored rows back through ChatMsgViewAdapter to check what a chat row would draw. The
 * helpers seed three users and mark ids 1 and 2 as the two sides of the one-to-one chat. Other
 * helpers open an editor with a chat type and an optional message id, type into a field, choose a
 * spinner entry, and answer the file picker with a small file. The row counts and indexes asserted
 * below assume the message tables hold only what each test stores.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.ChatMsgViewAdapter;
import com.fensazo.wsjtds.bean.GroupUserBean;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

/** What each message editor stores, read back as the chat adapters read it. */
@RunWith(RobolectricTestRunner.class)
public class WxMsgEditorsTest {
    /**
     * Application context, used for preferences, the adapter, and the cache and files directories.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Three users; 小明 (1) is me and 小红 (2) the other in the one-to-one chat. */
    @Before
    public void setUp() {
        // Runs before every test, so the sender spinners always offer the same users in the same
        // order.
        users();
    }

    /**
     * insertOrReplace keys the users by their fixed ids, so seeding twice overwrites them instead
     * of adding duplicates.
     */
    static void users() {
        Context ctx = RuntimeEnvironment.getApplication();
        SQLdaoManager.insertOrReplace(new ShopUserBean(1L, "小明", ""));
        SQLdaoManager.insertOrReplace(new ShopUserBean(2L, "小红", ""));
        SQLdaoManager.insertOrReplace(new ShopUserBean(3L, "阿杰", ""));
        // The two preferences choose which stored users are the two sides of the chat. Sender
        // position 0 is saved as num 1 and position 1 as num 2, as the voice row in the first test
        // shows.
        SPUtil.put(ctx, PERSON_1_ID, 1L);
        SPUtil.put(ctx, PERSON_2_ID, 2L);
    }

    /**
     * A null msgId leaves the extra out, so the editor starts a new message; an id makes it load
     * and edit that row. setup() takes the activity through create, start and resume, so its views
     * exist on return.
     */
    static <T extends Activity> T open(Class<T> cls, String chatType, Long msgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(CHAT_TYPE, chatType);
        if (msgId != null) {
            // longValue() makes the call resolve to putExtra(String, long) rather than the
            // Serializable overload that a boxed Long would match.
            intent.putExtra(CHAT_MSG_ID, msgId.longValue());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        edit.setText(text);
        // Moving the cursor to the end makes anything inserted at the cursor land after the typed
        // text, as with the emoji after "你好" in the first test.
        edit.setSelection(text.length());
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    /** Fills a new message in editor cls and saves it. */
    private static void add(Class<? extends Activity> cls, Consumer<Activity> fill) {
        // Every message added here goes to the one-to-one chat.
        Activity editor = open(cls, CHAT_WX_ALONE, null);
        fill.accept(editor);
        editor.findViewById(R.id.bt_save).performClick();
        // A finishing editor means the save was accepted. The message names the editor class, so a
        // failure shows which screen refused.
        assertTrue(cls.getSimpleName(), editor.isFinishing());
    }

    /** Picks a file through the system picker the editor starts. */
    private void pick(Activity a) {
        try {
            // Three known bytes, so the copy the editor keeps can be checked by its length.
            File file = new File(ctx.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            a.findViewById(R.id.iv_pick).performClick();
            Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
            // The picker must be a GET_CONTENT request; the file URI is then handed back as its
            // result.
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // Wrapped unchecked so pick fits Consumer, as in this::pick.
            throw new RuntimeException(e);
        }
    }

    /**
     * The adds run in the same order as the drawn table, because rows are matched to it by index.
     */
    @Test
    public void eachEditorStoresWhatTheChatDrawsForItsMold() {
        add(WxTextActivity.class, a -> {
            type(a, R.id.et_edit1, "你好");
            ((RecyclerView) a.findViewById(R.id.emotion_rcv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        });
        add(WxPictureActivity.class, a -> {
            pick(a);
            // The second kind makes the picture editor store a video row (MSG_VEDIO), whose drawn
            // time is the text typed into et_edit2.
            a.findViewById(R.id.rb_kind2).performClick();
            type(a, R.id.et_edit2, "00:15");
        });
        add(WxVoiceActivity.class, a -> {
            // Sender position 1 stores num 2. This row is also the one checked as unread at the
            // end.
            select(a, R.id.sp_sender, 1);
            type(a, R.id.et_edit1, "30");
        });
        add(WxExpressionActivity.class, this::pick);
        // With nothing filled in, the red-packet editor still saves; the row shows a default
        // greeting.
        add(WxHongBaoActivity.class, a -> { });
        add(WxHongBaoActivity.class, a -> {
            select(a, R.id.sp_sender, 1);
            // The other sender plus the second kind turn the red packet into a received one
            // (MSG_GETREDBAG).
            a.findViewById(R.id.rb_kind2).performClick();
        });
        // "88" is drawn as "¥88.00", so the amount is shown with two decimals.
        add(WxTransferActivity.class, a -> type(a, R.id.et_edit1, "88"));
        add(WxUserCardSetActivity.class, a -> {
            // Position 2 picks the third seeded user, whose name the card then shows.
            select(a, R.id.sp_user, 2);
            type(a, R.id.et_edit2, "wxid_aj");
        });
        add(WxTransmitSetActivity.class, a -> type(a, R.id.et_edit2, "小明：在吗"));
        add(WxTimeActivity.class, a -> type(a, R.id.et_edit1, "12:30"));
        add(WxSystemActivity.class, a -> type(a, R.id.et_edit1, "你撤回了一条消息"));
        add(WxShiPinActivity.class, a -> {
            a.findViewById(R.id.rb_kind2).performClick();
            type(a, R.id.et_edit1, "已取消");
        });
        add(WxGroupInvideActivity.class, a -> type(a, R.id.et_edit1, "相亲相爱"));

        // num, mold, and a view of the drawn row with its text
        Object[][] drawn = {
                {1, MSG_TEXT, R.id.tv_chatcontent, "你好[/e1_1:[微笑]]"},
                {1, MSG_VEDIO, R.id.tv_vedio_time, "00:15"},
                {2, MSG_SOUND, R.id.tv_yuying_time, "30\""},
                {1, MSG_EMOJ, 0, null},
                {1, MSG_SENDREDBAG, R.id.tv_duihua_hb, "恭喜发财，大吉大利"},
                {2, MSG_GETREDBAG, R.id.tv_hongbao_lingqu, "小红领取了你的"},
                {1, MSG_SENDMONEY, R.id.tv_duihua_zz2, "¥88.00"},
                {1, MSG_USERCARD, R.id.tv_personcard_name, "阿杰"},
                {1, MSG_TRANSMIT, R.id.tv_zhuanfa_text, "小明：在吗"},
                {1, MSG_TIME, R.id.tv_sendtime, "12:30"},
                {1, MSG_TIPS, R.id.tv_msgsystemmsg, "你撤回了一条消息 重新编辑"},
                {1, MSG_SOUNDCHAT, R.id.tv_duihua_sp, "已取消"},
                {1, MSG_INVIDE_GROUP, R.id.tv_zhuanfa_text, "“小明”  邀请你加入群聊相亲相爱，进入可查看详情。"},
        };
        // One row is expected per add call, thirteen in all.
        List<MsgAloneBean> rows = SQLdaoManager.queryAllMsgAloneBean();
        assertEquals(drawn.length, rows.size());
        // The adapter gets the display names of both sides; a received red packet draws the other
        // side's name.
        ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(ctx, rows, "", "", "小明", "小红", "");
        ListView parent = new ListView(ctx);
        for (int i = 0; i < drawn.length; i++) {
            assertEquals(drawn[i][1], rows.get(i).getMold());
            String mold = (String) drawn[i][1];
            assertEquals(mold, drawn[i][0], rows.get(i).getNum());
            // A zero view id marks the expression row, which has no text to compare.
            if ((int) drawn[i][2] != 0) {
                TextView shown = adapter.getView(i, null, parent).findViewById((int) drawn[i][2]);
                assertEquals(mold, drawn[i][3], shown.getText().toString());
            }
        }
        // the picked picture and expression are the app's own copies
        for (int i : new int[]{1, 3}) {
            // Rows 1 and 3 are the picture and the expression. Their text is a path in the files
            // directory, and the length 3 matches the bytes written in pick, so the editor kept a
            // copy of the picked content.
            File copy = new File(rows.get(i).getText());
            assertEquals(ctx.getFilesDir(), copy.getParentFile());
            assertEquals(3, copy.length());
        }
        // Row 2 is the voice message from the other side, stored as unread.
        assertFalse(rows.get(2).getHasread());
    }

    @Test
    public void editingShowsTheStoredMessageAndSavesItInPlace() {
        // insertOrReplace returns the new row id, which is passed to the editor to edit that row.
        long id = SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 2, MSG_GETMONEY, "{tran_context:'',tran_change:'88.00'}", false, null));
        Activity editor = open(WxTransferActivity.class, CHAT_WX_ALONE, id);
        assertTrue(((android.widget.RadioButton) editor.findViewById(R.id.rb_kind2)).isChecked());
        assertEquals("88.00", ((EditText) editor.findViewById(R.id.et_edit1)).getText().toString());
        // Num 2 maps back to spinner position 1, and MSG_GETMONEY selects the second kind.
        assertEquals(1, ((Spinner) editor.findViewById(R.id.sp_sender)).getSelectedItemPosition());
        type(editor, R.id.et_edit1, "66.6");
        editor.findViewById(R.id.bt_save).performClick();

        List<MsgAloneBean> rows = SQLdaoManager.queryAllMsgAloneBean();
        // Still one row with the same id, so the save updated the row in place.
        assertEquals(1, rows.size());
        assertEquals(id, (long) rows.get(0).get_id());
        assertEquals(2, rows.get(0).getNum());
        assertEquals(MSG_GETMONEY, rows.get(0).getMold());
        // The text is rewritten as JSON with double quotes, and "66.6" is stored as "66.60".
        assertEquals("{\"tran_context\":\"\",\"tran_change\":\"66.60\"}", rows.get(0).getText());
    }

    @Test
    public void aMessageWithoutItsContentIsNotSaved() {
        Activity editor = open(WxTransferActivity.class, CHAT_WX_ALONE, null);
        // A lone "." is not an amount, so the save is refused: the editor stays open and nothing
        // is stored.
        type(editor, R.id.et_edit1, ".");
        editor.findViewById(R.id.bt_save).performClick();
        assertFalse(editor.isFinishing());
        assertTrue(SQLdaoManager.queryAllMsgAloneBean().isEmpty());
    }

    @Test
    public void inAGroupTheSenderIsAMemberAndTheRowAGroupMessage() {
        // In a group, user 1 is me and the members added below follow it in the sender list.
        SPUtil.put(ctx, GROUP_PERSON_ID, 1L);
        SQLdaoManager.insertOrReplace(new GroupUserBean(null, 2L));
        SQLdaoManager.insertOrReplace(new GroupUserBean(null, 3L));
        Activity editor = open(WxTextActivity.class, CHAT_WX_GROUP, null);
        Spinner senders = editor.findViewById(R.id.sp_sender);
        // The sender list has three entries: me first, marked as me, then the two members.
        assertEquals(3, senders.getCount());
        assertEquals("小明（我）", senders.getItemAtPosition(0));
        // Position 2 is the second member, user 3, which the saved row's uid confirms.
        senders.setSelection(2);
        type(editor, R.id.et_edit1, "大家好");
        editor.findViewById(R.id.bt_save).performClick();

        MsgGroupBean row = SQLdaoManager.queryAll(MsgGroupBean.class).get(0);
        assertEquals(Long.valueOf(3), row.getUid());
        assertEquals(MSG_TEXT, row.getMold());
        assertEquals("大家好", row.getText());
        // Group messages go only to the group table.
        assertTrue(SQLdaoManager.queryAllMsgAloneBean().isEmpty());

        editor = open(WxTextActivity.class, CHAT_WX_GROUP, row.get_id());
        // Reopening by id selects the stored sender again.
        assertEquals(2, ((Spinner) editor.findViewById(R.id.sp_sender)).getSelectedItemPosition());
        ((Spinner) editor.findViewById(R.id.sp_sender)).setSelection(0);
        editor.findViewById(R.id.bt_save).performClick();
        // Choosing position 0 stores me (uid 1) on the same row.
        assertEquals(Long.valueOf(1), SQLdaoManager.queryById(MsgGroupBean.class, row.get_id()).getUid());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.emotion_panel).getVisibility());
    }
}
