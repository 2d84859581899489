package com.fensazo.wsjtds.utils;

import static org.junit.Assert.assertEquals;

import com.fensazo.wsjtds.zt.CodeLoginActivityTest;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayType;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewPayUtilsTest {
    @Test
    public void wechatPayNeedsAWechatPayId() {
        SpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        CodeLoginActivityTest.loadUpdate();
        // the plans pay by "[1],[2]", and the settings have no WeChat pay id
        Gds plan = DataSaveUtils.getInstance().getAllGds().get(0);
        assertEquals(PayType.ONLY_ZFB, NewPayUtils.checkType(plan));
        assertEquals(PayType.NO_PAY, NewPayUtils.checkType(new Gson().fromJson("{payway:'[1]'}", Gds.class)));
        assertEquals(PayType.NO_PAY, NewPayUtils.checkType(null));
    }
}
