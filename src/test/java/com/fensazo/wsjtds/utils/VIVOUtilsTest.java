/*
 * Checks that VIVOUtils.isAdShow follows the update saved from the backend. It starts false with
 * nothing saved, turns true once the update is loaded, and turns false after the switch with id
 * "S0374256" is set to 0 and the update is loaded again.
 */
package com.fensazo.wsjtds.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensazo.wsjtds.zt.CodeLoginActivityTest;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VIVOUtilsTest {
    @Test
    public void adSwitchComesFromTheSavedUpdate() {
        // SpUtils has to be bound to the application before any saved setting is read.
        SpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        // The test build is not on that channel, so the answer comes only from the saved update.
        assertFalse(VIVOUtils.isVIVOChannel(RuntimeEnvironment.getApplication()));
        assertFalse(VIVOUtils.isAdShow());
        CodeLoginActivityTest.loadUpdate();
        assertTrue(VIVOUtils.isAdShow());
        // Changing the switch does nothing until the update is loaded again at the next line.
        HttpUtils.setServerSwitch("S0374256", 0);
        CodeLoginActivityTest.loadUpdate();
        assertFalse(VIVOUtils.isAdShow());
    }
}
