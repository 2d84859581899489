package com.fensazo.wsjtds.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayType;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NewPayUtilsTest {
    @Test
    public void wechatPayNeedsAWechatPayId() {
        SpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                DataSaveUtils.getInstance().saveAppData(updateBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // the plans pay by "[1],[2]", and the settings have no WeChat pay id
        Gds plan = DataSaveUtils.getInstance().getAllGds().get(0);
        assertEquals(PayType.ONLY_ZFB, NewPayUtils.checkType(plan));
        assertEquals(PayType.NO_PAY, NewPayUtils.checkType(new Gson().fromJson("{payway:'[1]'}", Gds.class)));
        assertEquals(PayType.NO_PAY, NewPayUtils.checkType(null));
    }
}
