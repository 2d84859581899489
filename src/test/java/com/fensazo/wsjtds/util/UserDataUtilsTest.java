package com.fensazo.wsjtds.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.BankCardBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.ZfbShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What SplashActivity.initDatabase does on each launch. */
    private void launch() {
        SQLdaoManager.init(context);
        if (!UserDataUtils.hasWxUsers()) UserDataUtils.setWxUsers(context); else UserDataUtils.updateWxUserIcon();
        if (!UserDataUtils.hasZfbUsers()) UserDataUtils.setZfbUsers(context); else UserDataUtils.updateZfbUserIcon();
        if (!UserDataUtils.hasBankDatas()) UserDataUtils.setBankCards(context); else UserDataUtils.updateBankData();
    }

    @Test
    public void firstLaunchSeedsAndNextLaunchRefreshesIconsWithoutDuplicates() {
        launch();
        ShopUserBean stale = SQLdaoManager.queryShopUserById(1L);
        stale.setImage("12345");
        SQLdaoManager.insertOrReplace(stale);
        ShopUserBean own = SQLdaoManager.queryShopUserById(2L);
        own.setImage("/sdcard/me.png");
        SQLdaoManager.insertOrReplace(own);

        launch();
        assertEquals(6, SQLdaoManager.queryAllShopUser().size());
        assertEquals(3, SQLdaoManager.queryAll(ZfbShopUserBean.class).size());
        assertEquals(4, SQLdaoManager.queryAll(BankCardBean.class).size());
        assertEquals(String.valueOf(R.mipmap.user_head_1), SQLdaoManager.queryShopUserById(1L).getImage());
        assertEquals("/sdcard/me.png", SQLdaoManager.queryShopUserById(2L).getImage());
    }
}
