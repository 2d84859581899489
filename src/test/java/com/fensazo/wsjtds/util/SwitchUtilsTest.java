package com.fensazo.wsjtds.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class SwitchUtilsTest {

    /** As the splash screen: the update answer is saved. */
    static void loadUpdate() {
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
    public void missingSwitchGivesTheDefaultAndAPresentOneItsVal1() {
        // no switches loaded yet
        assertTrue(SwitchUtils.isOpenSwitch("S0371000", true));
        assertFalse(SwitchUtils.isOpenSwitch("S0371000", false));

        HttpUtils.setServerSwitch("S0373748", 0);
        loadUpdate();
        assertTrue(SwitchUtils.isOpenSwitch("S0371000", false));
        assertFalse(SwitchUtils.isOpenSwitch("S0373748", true));
        assertTrue(SwitchUtils.isOpenSwitch("S9999999", true));
        assertFalse(SwitchUtils.isOpenSwitch("S9999999", false));
    }
}
