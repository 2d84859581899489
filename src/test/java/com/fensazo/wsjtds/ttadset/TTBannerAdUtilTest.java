package com.fensazo.wsjtds.ttadset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTBannerAdUtilTest {

    private static boolean outWith(String json) {
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(json, UpdateBean.class));
        return TTBannerAdUtil.IsVipOutOffTime();
    }

    @Test
    public void vipExpiryRule() {
        // nothing saved yet, then no VIP record
        assertTrue(TTBannerAdUtil.IsVipOutOffTime());
        assertTrue(outWith("{}"));

        assertTrue(outWith("{vip:{time:'2020-01-01 10:00:00',isout:false}}"));
        // the expiry is saved, so it stays out
        assertTrue(DataSaveUtils.getInstance().getVip().isIsout());

        assertFalse(outWith("{vip:{time:'2999-01-01 10:00:00',isout:false}}"));
        assertFalse(outWith("{vip:{time:'永久',isout:false}}"));
        assertTrue(outWith("{vip:{time:'不是日期',isout:false}}"));
    }
}
