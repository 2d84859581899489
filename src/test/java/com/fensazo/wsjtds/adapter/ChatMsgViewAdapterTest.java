/*
 * Robolectric tests for ChatMsgViewAdapter, the one-to-one chat list, plus helpers the group test
 * reuses. The first test stores one message per mold and checks each row's side, visible view and
 * text. The second feeds rows held in memory and checks that a reused row view drops what it
 * showed before. picture writes a blank PNG of a given size. The two static helpers accept any
 * BaseAdapter whose rows are laid out as their comments describe.
 */
package com.fensazo.wsjtds.adapter;

import static com.fensazo.wsjtds.constant.Constants.*;
import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgViewAdapterTest {

    @Test
    public void eachMoldShowsItsViewWithTheRowContentOnItsSide() {
        Context context = RuntimeEnvironment.getApplication();
        // The card row's text is this id as a string, and its expected name is the one stored
        // here.
        long card = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "阿杰", "/sdcard/aj.png"));
        // This one body serves the three transfer rows; with tran_change 88.00, the received
        // transfer shows ¥88.00.
        String transfer = "{tran_context:'',tran_change:'88.00'}";
        // num (1: own, right side), mold, text, other; the view that shows; a text view and its text
        Object[][] rows = {
                {1, MSG_TIME, "12:30", null, R.id.tv_sendtime, R.id.tv_sendtime, "12:30"},
                {2, MSG_TIPS, "你撤回了一条消息", null, R.id.tv_msgsystemmsg, R.id.tv_msgsystemmsg, "你撤回了一条消息 重新编辑"},
                {2, MSG_TEXT, "电话 13800138000", null, R.id.tv_chatcontent, R.id.tv_chatcontent, "电话 13800138000"},
                {1, MSG_IMAGE, "/sdcard/p.png", null, R.id.iv_tupian, 0, null},
                {2, MSG_SOUND, "30", null, R.id.iv_yuying_weidu, R.id.tv_yuying_time, "30\""},
                {1, MSG_SOUND, "30", null, R.id.ll_duihua_yuying, R.id.tv_yuying_time, "30\""},
                {1, MSG_VEDIO, "/sdcard/v.png", "0:15", R.id.cl_msg_vedio, R.id.tv_vedio_time, "0:15"},
                {2, MSG_EMOJ, "/sdcard/e.gif", null, R.id.iv_bigemoji, 0, null},
                {2, MSG_USERCARD, String.valueOf(card), "wxid_aj", R.id.cl_personcard, R.id.tv_personcard_name, "阿杰"},
                {1, MSG_GETREDBAG, "", null, R.id.ll_hongbao_lingqu, R.id.tv_hongbao_lingqu, "你领取了小红的"},
                {2, MSG_GETREDBAG, "", null, R.id.ll_hongbao_lingqu, R.id.tv_hongbao_lingqu, "小红领取了你的"},
                {2, MSG_SENDREDBAG, "{bag_context:'恭喜发财'}", null, R.id.ll_duihua_hb, R.id.tv_duihua_hb, "恭喜发财"},
                {1, MSG_SENDMONEY, transfer, null, R.id.ll_duihua_zz, R.id.tv_duihua_zz, "你发起了一笔转账"},
                {2, MSG_SENDMONEY, transfer, null, R.id.ll_duihua_zz, R.id.tv_duihua_zz, "请收款"},
                {2, MSG_GETMONEY, transfer, null, R.id.ll_duihua_zz, R.id.tv_duihua_zz2, "¥88.00"},
                {1, MSG_VIEDIOCHAT, "通话时长 01:02", null, R.id.ll_duihua_sp, R.id.tv_duihua_sp, "通话时长 01:02"},
                {2, MSG_SOUNDCHAT, "已取消", null, R.id.ll_duihua_sp, R.id.tv_duihua_sp, "已取消"},
                {2, MSG_TRANSMIT, "{image_path:'/sdcard/a.png',title:'标题',context:'正文'}", null,
                        R.id.cl_zhuanfa, R.id.tv_zhuanfa_title, "标题"},
                {1, MSG_INVIDE_GROUP, "/sdcard/g.png", "相亲相爱", R.id.cl_zhuanfa, R.id.tv_zhuanfa_text,
                        "“小明”  邀请你加入群聊相亲相爱，进入可查看详情。"},
        };
        for (Object[] row : rows) {
            // Each row is stored with a null id so the store assigns one.
            SQLdaoManager.insertOrReplace(new MsgAloneBean(null, (int) row[0], (String) row[1], (String) row[2], false, (String) row[3]));
        }
        // As in the group test, getView(i) is matched to the table by index, so the rows must come
        // back in insertion order.
        List<MsgAloneBean> stored = SQLdaoManager.queryAllMsgAloneBean();
        // The names 小明 and 小红 given here are the ones the expected texts use, as in the red-bag
        // and group invitation rows.
        ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(context, stored, "/sdcard/1.png", "/sdcard/2.png", "小明", "小红", "");
        ListView parent = new ListView(context);
        for (int i = 0; i < rows.length; i++) {
            View view = adapter.getView(i, null, parent);
            String what = rows[i][0] + " " + rows[i][1];
            // Own rows (num 1) are type 1 and all others type 0.
            assertEquals(what, rows[i][0].equals(1) ? 1 : 0, adapter.getItemViewType(i));
            assertEquals(what, View.VISIBLE, view.findViewById((int) rows[i][4]).getVisibility());
            if ((int) rows[i][5] != 0) {
                // Some shown texts differ from the stored text: the recall tip gains " 重新编辑", the
                // voice length "30" gains a quote mark, and a transfer's wording depends on its
                // side.
                assertEquals(what, rows[i][6], ((TextView) view.findViewById((int) rows[i][5])).getText().toString());
            }
        }
        // the unread dot shows on the other side only
        assertEquals(View.GONE, adapter.getView(5, null, parent).findViewById(R.id.iv_yuying_weidu).getVisibility());
    }

    @Test
    public void aRecycledRowShowsItsOwnMessageOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String transfer = "{tran_context:'',tran_change:'88.00'}";
        List<MsgAloneBean> rows = Arrays.asList(new MsgAloneBean(null, 1, MSG_SENDREDBAG, "{bag_context:'恭喜发财'}", false, null),
                new MsgAloneBean(null, 1, MSG_SENDREDBAG, "{bag_context:'大吉大利'}", false, null),
                new MsgAloneBean(null, 1, MSG_GETMONEY, transfer, false, null),
                new MsgAloneBean(null, 1, MSG_SENDMONEY, transfer, false, null),
                new MsgAloneBean(null, 1, MSG_IMAGE, picture(context, 90, 30), false, null),
                new MsgAloneBean(null, 1, MSG_IMAGE, picture(context, 60, 60), false, null));
        ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(context, rows, "", "", "小明", "小红", "");
        ListView parent = new ListView(context);
        // a claimed red bag, then a received transfer, reused for ones not yet taken
        View row = assertRecycledRedBagIsUnclaimed(adapter, parent);
        // Row 2 leaves its received look on the view, and drawing row 3 into the same view must
        // bring the background back to wx_zhuanzhang_bg.
        adapter.getView(2, row, parent);
        adapter.getView(3, row, parent);
        assertEquals(R.drawable.wx_zhuanzhang_bg, shadowOf(row.findViewById(R.id.ll_duihua_zz).getBackground()).getCreatedFromResId());
        // Rows 4 and 5 are the wide and square pictures the helper expects.
        assertRecycledRowKeepsItsPicture(adapter, 4);
    }

    /** Rows 0 and 1 are red bags: row 0's view, claimed by a tap, is reused for row 1 and returned. */
    static View assertRecycledRedBagIsUnclaimed(BaseAdapter adapter, ListView parent) {
        // The tap on ll_duihua_hb claims row 0's red bag; row 1 drawn into the same view must hide
        // tv_duihua_hb_state again and restore wx_hongbao_bg.
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.ll_duihua_hb).performClick();
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.tv_duihua_hb_state).getVisibility());
        // The Robolectric shadow reports which drawable resource the background was created from.
        assertEquals(R.drawable.wx_hongbao_bg, shadowOf(row.findViewById(R.id.ll_duihua_hb).getBackground()).getCreatedFromResId());
        return row;
    }

    /** Rows first and first + 1 hold a wide picture and a square one; the square's row is reused before it loads. */
    static void assertRecycledRowKeepsItsPicture(BaseAdapter adapter, int first) throws Exception {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // the wide one, loaded once, comes from memory at once the next time
        ImageView wide = adapter.getView(first, null, parent).findViewById(R.id.iv_tupian);
        await(() -> wide.getDrawable() != null);
        // A view made for the square picture, whose load may not have finished, is at once redrawn
        // for the wide picture; the square's result must not land in it.
        View row = adapter.getView(first + 1, null, parent);
        adapter.getView(first, row, parent);
        // A fresh view loads the square picture to the end, so a load started for the reused view
        // has had the same chance to finish.
        ImageView square = adapter.getView(first + 1, null, parent).findViewById(R.id.iv_tupian);
        await(() -> square.getDrawable() != null);
        // Runs the pending main-looper tasks so that any result posted to the UI thread is applied
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView reused = row.findViewById(R.id.iv_tupian);
        Drawable shown = reused.getDrawable();
        // The reused view must keep wrap_content and a 3:1 drawable (90 / 30 in integer division);
        // the square picture would give 1.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, reused.getLayoutParams().width);
        assertEquals(3, shown.getIntrinsicWidth() / shown.getIntrinsicHeight());
    }

    /**
     * Writes a blank PNG of width × height into the cache directory and returns its path. The file
     * is named like 90x30.png, so asking for the same size again overwrites it.
     */
    static String picture(Context context, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
