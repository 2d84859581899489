/*
 * Robolectric tests for ChatMsgGroupViewAdapter: rows are stored through SQLdaoManager or built in
 * memory, given to the adapter, and each row's view is checked. The first test walks a table with
 * one message per mold and asserts the side, the visible view and a text. The second checks the
 * coloured names in tips and the effect of the group settings kept in SPUtil. The third runs the
 * recycled-row checks shared with ChatMsgViewAdapterTest.
 */
package com.fensazo.wsjtds.adapter;

import static com.fensazo.wsjtds.constant.Constants.*;
import static com.fensazo.wsjtds.adapter.ChatMsgViewAdapterTest.picture;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgGroupViewAdapterTest {

    @Test
    public void eachMoldShowsItsViewWithTheRowContentOnItsSide() {
        Context context = RuntimeEnvironment.getApplication();
        // The ids returned here are what the rows' uid column and the adapter's own user refer to.
        Long me = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "小明", "/sdcard/1.png"));
        Long red = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "小红", "/sdcard/2.png"));
        SPUtil.put(context, GROUP_PERSON_ID, me);
        // uid (null or me: own, right side), num, mold, text, other; the view that shows; a text view and its text
        Object[][] rows = {
                {null, 0, MSG_TIME, "12:30", null, R.id.tv_sendtime, R.id.tv_sendtime, "12:30"},
                {red, 0, MSG_TIPS, "“小明”邀请“小红”加入了群聊", null, R.id.tv_msgsystemmsg, R.id.tv_msgsystemmsg,
                        "“小明”邀请“小红”加入了群聊"},
                {red, 0, MSG_TEXT, "大家好", null, R.id.tv_chatcontent, R.id.tv_username, "小红"},
                {me, 0, MSG_TEXT, "你好", null, R.id.tv_chatcontent, R.id.tv_chatcontent, "你好"},
                {me, 0, MSG_IMAGE, "/sdcard/p.png", null, R.id.iv_tupian, 0, null},
                {red, 0, MSG_SOUND, "30", null, R.id.iv_yuying_weidu, R.id.tv_yuying_time, "30\""},
                {me, 0, MSG_VEDIO, "/sdcard/v.png", "0:15", R.id.cl_msg_vedio, R.id.tv_vedio_time, "0:15"},
                {red, 0, MSG_EMOJ, "/sdcard/e.gif", null, R.id.iv_bigemoji, 0, null},
                {red, 0, MSG_USERCARD, String.valueOf(me), "wxid_xm", R.id.cl_personcard, R.id.tv_personcard_number, "wxid_xm"},
                {red, 1, MSG_GETREDBAG, "", null, R.id.ll_hongbao_lingqu, R.id.tv_hongbao_lingqu, "你领取了小红的"},
                {red, 0, MSG_GETREDBAG, "", null, R.id.ll_hongbao_lingqu, R.id.tv_hongbao_lingqu, "小红领取了你的"},
                {me, 0, MSG_SENDREDBAG, "{bag_context:'恭喜发财'}", null, R.id.ll_duihua_hb, R.id.tv_duihua_hb, "恭喜发财"},
                {red, 0, MSG_VIEDIOCHAT, "通话时长 01:02", null, R.id.ll_duihua_sp, R.id.tv_duihua_sp, "通话时长 01:02"},
                {me, 0, MSG_SOUNDCHAT, "已取消", null, R.id.ll_duihua_sp, R.id.tv_duihua_sp, "已取消"},
                {red, 0, MSG_TRANSMIT, "{image_path:'/sdcard/a.png',title:'标题',context:'正文'}", null,
                        R.id.cl_zhuanfa, R.id.tv_zhuanfa_text, "正文"},
                // transfers and invitations are not drawn in a group: the empty bubble only
                {me, 0, MSG_SENDMONEY, "{tran_change:'88.00'}", null, R.id.rl_chat_imageview, 0, null},
        };
        // Each row is stored with a null id so the store assigns one, and false for the flag the
        // table leaves out.
        for (Object[] row : rows) {
            SQLdaoManager.insertOrReplace(new MsgGroupBean(null, (Long) row[0], (int) row[1], (String) row[2],
                    (String) row[3], false, (String) row[4]));
        }
        // getView(i) is checked against table row i, so the test depends on queryAll returning the
        // rows in insertion order.
        List<MsgGroupBean> stored = SQLdaoManager.queryAll(MsgGroupBean.class);
        ChatMsgGroupViewAdapter adapter = new ChatMsgGroupViewAdapter(context, stored, SQLdaoManager.queryShopUserById(me));
        ListView parent = new ListView(context);
        for (int i = 0; i < rows.length; i++) {
            View view = adapter.getView(i, null, parent);
            String what = rows[i][0] + " " + rows[i][2];
            // A row from the other user is type 0, and both a null uid and the own id give type 1;
            // the time row, with uid null, is checked as 1.
            assertEquals(what, red.equals(rows[i][0]) ? 0 : 1, adapter.getItemViewType(i));
            assertEquals(what, View.VISIBLE, view.findViewById((int) rows[i][5]).getVisibility());
            // Column 6 is 0 for picture rows, so only the visible-view check applies to them.
            if ((int) rows[i][6] != 0) {
                // For the red-bag receipts, num picks the wording: 1 gives "你领取了小红的" and 0 gives
                // "小红领取了你的".
                assertEquals(what, rows[i][7], ((TextView) view.findViewById((int) rows[i][6])).getText().toString());
            }
        }
        // This relies on the transfer being the table's last entry; moving it breaks the check.
        View transfer = adapter.getView(rows.length - 1, null, parent);
        assertEquals(View.GONE, transfer.findViewById(R.id.ll_duihua_zz).getVisibility());
        // names show on the other side only
        assertEquals(View.GONE, adapter.getView(3, null, parent).findViewById(R.id.tv_username).getVisibility());
    }

    @Test
    public void tipsColourTheNamesAndTheGroupSettingsHideNamesAndDarkenTheTime() {
        Context context = RuntimeEnvironment.getApplication();
        Long red = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "小红", ""));
        // Both settings are written before the adapter is built, so they apply whether it reads
        // them at construction or in getView.
        SPUtil.put(context, GROUP_CHAT_SHOW_NAME, false);
        SPUtil.put(context, GROUP_CHAT_BACKGROUND, "/sdcard/bg.png");
        String[] tips = {"“小明”邀请“小红”加入了群聊", "“小红”通过扫描“小明”分享的二维码加入群聊", "小红修改群名为爬山群"};
        // coloured[i] lists, in span order, the names expected to be coloured in tips[i]. The
        // third tip colours only 小红, not the group name.
        String[][] coloured = {{"小明", "小红"}, {"小红", "小明"}, {"小红"}};
        List<MsgGroupBean> rows = new java.util.ArrayList<>();
        for (String tip : tips) {
            rows.add(new MsgGroupBean(null, null, 0, MSG_TIPS, tip, false, null));
        }
        rows.add(new MsgGroupBean(null, red, 0, MSG_TEXT, "大家好", false, null));
        rows.add(new MsgGroupBean(null, null, 0, MSG_TIME, "12:30", false, null));
        // These rows are kept in memory, not stored; the own user has id 0, and the tips have a
        // null uid.
        ChatMsgGroupViewAdapter adapter = new ChatMsgGroupViewAdapter(context, rows, new ShopUserBean(0L, "小明", ""));
        ListView parent = new ListView(context);
        for (int i = 0; i < tips.length; i++) {
            Spanned text = (Spanned) ((TextView) adapter.getView(i, null, parent).findViewById(R.id.tv_msgsystemmsg)).getText();
            ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            // The span count must match too, so an extra coloured word fails even if every
            // expected name is present.
            assertEquals(tips[i], coloured[i].length, spans.length);
            for (int j = 0; j < spans.length; j++) {
                assertEquals(coloured[i][j], text.subSequence(text.getSpanStart(spans[j]), text.getSpanEnd(spans[j])).toString());
            }
        }
        // Row 3 is 小红's text on the other side, where the first test sees the name shown; here
        // GROUP_CHAT_SHOW_NAME is false.
        assertEquals(View.GONE, adapter.getView(3, null, parent).findViewById(R.id.tv_username).getVisibility());
        TextView time = adapter.getView(4, null, parent).findViewById(R.id.tv_sendtime);
        // Black is the time colour the test expects once a chat background is set.
        assertEquals(Color.BLACK, time.getCurrentTextColor());
    }

    @Test
    public void aRecycledRowShowsItsOwnMessageOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Rows 0 and 1 are red bags, then a 90×30 and a 60×60 picture, the layout the two shared
        // checks assume.
        List<MsgGroupBean> rows = java.util.Arrays.asList(new MsgGroupBean(null, null, 0, MSG_SENDREDBAG, "{bag_context:'恭喜发财'}", false, null),
                new MsgGroupBean(null, null, 0, MSG_SENDREDBAG, "{bag_context:'大吉大利'}", false, null),
                new MsgGroupBean(null, null, 0, MSG_IMAGE, picture(context, 90, 30), false, null),
                new MsgGroupBean(null, null, 0, MSG_IMAGE, picture(context, 60, 60), false, null));
        ChatMsgGroupViewAdapter adapter = new ChatMsgGroupViewAdapter(context, rows, new ShopUserBean(0L, "小明", ""));
        ChatMsgViewAdapterTest.assertRecycledRedBagIsUnclaimed(adapter, new ListView(context));
        // 2 is the index of the wide picture, and the square one must come right after it.
        ChatMsgViewAdapterTest.assertRecycledRowKeepsItsPicture(adapter, 2);
    }
}
