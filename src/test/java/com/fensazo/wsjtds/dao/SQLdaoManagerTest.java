/*
 * Checks SQLdaoManager against the Robolectric application. A ShopUserBean inserted with a null id
 * gets an id back that queryShopUserById finds. An id one higher and a null id find nothing.
 * deleteAll empties both the user table and the message table. init runs before each test so the
 * manager is bound to that test's application.
 */
package com.fensazo.wsjtds.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.ShopUserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLdaoManagerTest {

    @Before
    public void open() {
        SQLdaoManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void missingUserIsNullAndDeleteAllEmptiesEveryTable() {
        // The null id lets the database assign one; the returned row id is used for the lookups
        // below.
        long id = SQLdaoManager.insertOrReplace(new ShopUserBean(null, "小明", "/a.png"));
        SQLdaoManager.insertOrReplace(new MsgAloneBean(null, 1, "[文本]", "A", false, null));
        assertEquals("小明", SQLdaoManager.queryShopUserById(id).getName());
        // Only one user was inserted here, so no row has id + 1.
        assertNull(SQLdaoManager.queryShopUserById(id + 1));
        assertNull(SQLdaoManager.queryShopUserById(null));

        SQLdaoManager.deleteAll();
        assertTrue(SQLdaoManager.queryAllShopUser().isEmpty());
        assertTrue(SQLdaoManager.queryAllMsgAloneBean().isEmpty());
    }
}
