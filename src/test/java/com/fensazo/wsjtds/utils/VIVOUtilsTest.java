package com.fensazo.wsjtds.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
public class VIVOUtilsTest {
    private static void update() {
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
    }

    @Test
    public void adSwitchComesFromTheSavedUpdate() {
        SpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        assertFalse(VIVOUtils.isVIVOChannel(RuntimeEnvironment.getApplication()));
        assertFalse(VIVOUtils.isAdShow());
        update();
        assertTrue(VIVOUtils.isAdShow());
        HttpUtils.setServerSwitch("S0374256", 0);
        update();
        assertFalse(VIVOUtils.isAdShow());
    }
}
