package com.fensazo.wsjtds.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLdaoManagerTest {

    @Before
    public void open() {
        SQLdaoManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dragOrderIsStoredAndRowsReadBackAfterRestart() {
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 1, "[文本]", "A", false, null));
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 2, "[语音]", "5", true, null));
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 2, "[视频]", "/v.mp4", false, "0:15"));

        // as WxAloneSetActivity's drop: remove at 0, insert at 2, save the list
        List<MsgAloneBean> datas = SQLdaoManager.queryAllMsgAloneBean();
        datas.add(2, datas.remove(0));
        SQLdaoManager.insertAllAloneMsg(datas);
        SQLdaoManager.deleteMsgAloneBean(datas.get(0).get_id());

        SQLdaoManager.init(RuntimeEnvironment.getApplication());
        List<MsgAloneBean> stored = SQLdaoManager.queryAllMsgAloneBean();
        assertEquals(2, stored.size());
        assertEquals("[视频]", stored.get(0).getMold());
        assertEquals("0:15", stored.get(0).getOtherString());
        assertEquals(2, stored.get(0).getNum());
        assertEquals("A", stored.get(1).getText());
        assertEquals(datas.get(2).get_id(), stored.get(1).get_id());

        SQLdaoManager.insertOrReplace(new MsgGroupBean(null, null, 1, "[文本]", "hi", true, "x"));
        SQLdaoManager.init(RuntimeEnvironment.getApplication());
        MsgGroupBean group = SQLdaoManager.queryAll(MsgGroupBean.class).get(0);
        assertNull(group.getUid());
        assertTrue(group.getHasread());
        assertEquals("x", group.getOther());
    }

    @Test
    public void missingUserIsNullAndDeleteAllEmptiesEveryTable() {
        long id = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "小明", "/a.png"));
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 1, "[文本]", "A", false, null));
        assertEquals("小明", SQLdaoManager.queryShopUserById(id).getName());
        assertNull(SQLdaoManager.queryShopUserById(id + 1));
        assertNull(SQLdaoManager.queryShopUserById(null));

        SQLdaoManager.deleteAll();
        assertTrue(SQLdaoManager.queryAllShopUser().isEmpty());
        assertTrue(SQLdaoManager.queryAllMsgAloneBean().isEmpty());
    }
}
