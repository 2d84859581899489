package com.fensazo.wsjtds.adapter;

import static com.fensazo.wsjtds.constant.Constants.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgViewAdapterTest {

    @Test
    public void eachMoldShowsItsViewWithTheRowContentOnItsSide() {
        Context context = RuntimeEnvironment.getApplication();
        long card = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "阿杰", "/sdcard/aj.png"));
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
            SQLdaoManager.insertOrReplace(new MsgAloneBean(null, (int) row[0], (String) row[1], (String) row[2], false, (String) row[3]));
        }
        List<MsgAloneBean> stored = SQLdaoManager.queryAllMsgAloneBean();
        ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(context, stored, "/sdcard/1.png", "/sdcard/2.png", "小明", "小红", "");
        ListView parent = new ListView(context);
        for (int i = 0; i < rows.length; i++) {
            View view = adapter.getView(i, null, parent);
            String what = rows[i][0] + " " + rows[i][1];
            assertEquals(what, rows[i][0].equals(1) ? 1 : 0, adapter.getItemViewType(i));
            assertEquals(what, View.VISIBLE, view.findViewById((int) rows[i][4]).getVisibility());
            if ((int) rows[i][5] != 0) {
                assertEquals(what, rows[i][6], ((TextView) view.findViewById((int) rows[i][5])).getText().toString());
            }
        }
        // the unread dot shows on the other side only
        assertEquals(View.GONE, adapter.getView(5, null, parent).findViewById(R.id.iv_yuying_weidu).getVisibility());
    }
}
