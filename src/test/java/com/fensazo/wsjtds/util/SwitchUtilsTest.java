package com.fensazo.wsjtds.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensazo.wsjtds.zt.CodeLoginActivityTest;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchUtilsTest {

    @Test
    public void missingSwitchGivesTheDefaultAndAPresentOneItsVal1() {
        // no switches loaded yet
        assertTrue(SwitchUtils.isOpenSwitch("S0371000", true));
        assertFalse(SwitchUtils.isOpenSwitch("S0371000", false));

        HttpUtils.setServerSwitch("S0373748", 0);
        CodeLoginActivityTest.loadUpdate();
        assertTrue(SwitchUtils.isOpenSwitch("S0371000", false));
        assertFalse(SwitchUtils.isOpenSwitch("S0373748", true));
        assertTrue(SwitchUtils.isOpenSwitch("S9999999", true));
        assertFalse(SwitchUtils.isOpenSwitch("S9999999", false));
    }
}
