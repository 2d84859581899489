/*
 * Robolectric tests of the one-to-one chat editor screen. They cover adding each message type
 * through the add dialog, opening a stored message in its editor, deleting, clearing after a
 * confirmation, reordering by a long-press drag, and opening the preview only after the disclaimer
 * is accepted. Each test stores its messages with msg before calling open, because the screen
 * reads the stored messages when it is set up. Assertions check both the database, through texts,
 * and the list adapter, so a change that updates only one of them fails. The drag helper is shared
 * with the group chat test.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxAloneChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxAloneSetActivityTest {
    /**
     * Kept so a test can pause and resume the screen, which is how the tests make it show messages
     * saved by another activity.
     */
    private ActivityController<WxAloneSetActivity> controller;
    private WxAloneSetActivity set;
    private ListView list;

    @Before
    public void users() {
        WxMsgEditorsTest.users();
    }

    /**
     * Stores one message and returns the id insertOrReplace reports, which the tap test compares
     * with the id the editor receives.
     */
    private static long msg(int num, String mold, String text) {
        return SQLdaoManager.insertOrReplace(new MsgAloneBean(null, num, mold, text, false, null));
    }

    /**
     * Builds the screen through create, start and resume, and caches the list view that every test
     * reads.
     */
    private void open() {
        controller = Robolectric.buildActivity(WxAloneSetActivity.class).setup();
        set = controller.get();
        list = set.findViewById(R.id.lv_dialogue);
    }

    /**
     * Stored message texts in the order the query returns them; the drag test treats that order as
     * the display order.
     */
    private static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (MsgAloneBean bean : SQLdaoManager.queryAllMsgAloneBean()) {
            texts.add(bean.getText());
        }
        return texts;
    }

    @Test
    public void eachTypeOfTheAddDialogOpensItsEditorAndTheSavedMessageIsListed() {
        open();
        int[] items = {R.id.dialog_msg_text, R.id.dialog_msg_picture, R.id.dialog_msg_voice, R.id.dialog_msg_emoji,
                R.id.dialog_msg_redbag, R.id.dialog_msg_sendmoney, R.id.dialog_msg_usercard, R.id.dialog_msg_transfer,
                R.id.dialog_msg_time, R.id.dialog_msg_systemtip, R.id.dialog_msg_shipin, R.id.dialog_msg_invide2group};
        Class<?>[] editors = {WxTextActivity.class, WxPictureActivity.class, WxVoiceActivity.class, WxExpressionActivity.class,
                WxHongBaoActivity.class, WxTransferActivity.class, WxUserCardSetActivity.class, WxTransmitSetActivity.class,
                WxTimeActivity.class, WxSystemActivity.class, WxShiPinActivity.class, WxGroupInvideActivity.class};
        Intent text = null;
        // Walks the items from last to first so the final pass is the text item, leaving text
        // holding the WxTextActivity intent that the editor below is started with.
        for (int i = items.length - 1; i >= 0; i--) {
            set.findViewById(R.id.bt_add_dialogue).performClick();
            ShadowDialog.getLatestDialog().findViewById(items[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            text = shadowOf(set).getNextStartedActivity();
            assertEquals(editors[i].getName(), text.getComponent().getClassName());
            assertEquals(CHAT_WX_ALONE, text.getStringExtra(CHAT_TYPE));
        }
        WxTextActivity editor = Robolectric.buildActivity(WxTextActivity.class, text).setup().get();
        WxMsgEditorsTest.type(editor, R.id.et_edit1, "你好");
        editor.findViewById(R.id.bt_save).performClick();
        // Pausing and resuming brings the message saved by the editor into the list.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_text);
        // The row shows a bracketed type label ahead of the message text.
        assertEquals("[文本]你好", row.getText().toString());
    }

    @Test
    public void tappingAMessageOpensItsEditorOnIt() {
        msg(1, MSG_TEXT, "a");
        long id = msg(2, MSG_GETMONEY, "{tran_change:'1.00'}");
        open();
        // Position 1 is the second stored message, the MSG_GETMONEY one, so its editor must be the
        // transfer screen with that row's id.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(WxTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra(CHAT_MSG_ID, -1));
    }

    @Test
    public void deleteRemovesTheMessage() {
        msg(1, MSG_TEXT, "a");
        msg(2, MSG_TEXT, "b");
        open();
        // Row 0 is "a"; its delete icon removes it from both the database and the adapter, with no
        // confirmation dialog in between.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_item_wxmain_delete).performClick();
        assertEquals(List.of("b"), texts());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void clearRemovesAllMessagesOnceConfirmed() {
        msg(1, MSG_TEXT, "a");
        msg(2, MSG_TEXT, "b");
        open();
        set.findViewById(R.id.tv_title_right).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel comes first: the negative button must leave both messages stored.
        tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the tasks posted to the main looper so any work triggered by the button has
        // finished before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, texts().size());
        set.findViewById(R.id.tv_title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aLongPressedMessageDraggedOntoAnotherTakesItsPlace() {
        msg(1, MSG_TEXT, "a");
        msg(2, MSG_TEXT, "b");
        msg(1, MSG_TEXT, "c");
        open();
        // Dragging row 0 onto row 2 moves "a" to the end and shifts the others up: a, b, c becomes
        // b, c, a.
        drag(list, 0, 2);
        assertEquals(List.of("b", "c", "a"), texts());
        // the new order stays after a return to the screen
        controller.pause().resume();
        // After the reload the adapter still has "c" at position 1, so the new order was stored
        // and not only drawn.
        assertEquals("c", ((MsgAloneBean) list.getAdapter().getItem(1)).getText());
    }

    /** Long-presses row from of the list and lifts the finger over row to. */
    static void drag(ListView list, int from, int to) {
        float x = list.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        // The down event lands 5 px below the top of row from, inside that row; the rows must
        // already be laid out, which setup in open ensures.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, list.getChildAt(from).getTop() + 5, 0));
        // Advancing the looper clock by a second, longer than the system long-press timeout, lets
        // the long press register so the drag starts before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float y = list.getChildAt(to).getTop() + 5;
        // Event times continue past the idled second so the move and the lift come after the long
        // press in the gesture's timeline.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void previewOpensOnceTheDisclaimerIsAccepted() {
        msg(1, MSG_TEXT, "a");
        msg(2, MSG_SENDREDBAG, "{bag_context:'恭喜发财'}");
        open();
        // With the disclaimer not yet accepted, the first tap only shows its dialog.
        set.findViewById(R.id.bt_previews).performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(set).getNextStartedActivity());
        disclaimer.findViewById(R.id.agree).performClick();
        // Agreeing does not start the preview by itself; a second tap is needed.
        set.findViewById(R.id.bt_previews).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(WxAloneChatActivity.class.getName(), next.getComponent().getClassName());

        WxAloneChatActivity preview = Robolectric.buildActivity(WxAloneChatActivity.class, next).setup().get();
        assertEquals("小红", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        ListView chat = preview.findViewById(R.id.lv_chat);
        assertEquals(2, chat.getAdapter().getCount());
        View first = chat.getAdapter().getView(0, null, chat);
        assertEquals("a", ((TextView) first.findViewById(R.id.tv_chatcontent)).getText().toString());
        // a tap on the other's red packet opens it
        View redBag = chat.getAdapter().getView(1, null, chat);
        redBag.findViewById(R.id.ll_duihua_hb).performClick();
        // The tap changes the packet's state label in place on the same row view.
        assertEquals("已领取", ((TextView) redBag.findViewById(R.id.tv_duihua_hb_state)).getText().toString());
    }
}
