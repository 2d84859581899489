/*
 * Checks the amount-to-capitals converter in two ways. Through the screen, it covers the refusal
 * of an empty amount and of one over the upper bound. Through the static toUpperCase, it runs a
 * table of BigDecimal cases aimed at how zeros are read.
 */
package com.fensazo.wsjtds.ui.activity.other;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class UpperCaseTransfromActivityTest {

    @Test
    public void writesTheAmountInCapitalsAndRefusesAnEmptyOne() {
        UpperCaseTransfromActivity activity = Robolectric.buildActivity(UpperCaseTransfromActivity.class).setup().get();
        activity.findViewById(R.id.uc_transfrom_bt).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.uc_amount_et)).setText("1234.56");
        activity.findViewById(R.id.uc_transfrom_bt).performClick();
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", ((TextView) activity.findViewById(R.id.uc_result_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.uc_amount_et)).setText("999999999999.995");
        activity.findViewById(R.id.uc_transfrom_bt).performClick();
        assertEquals("金额须小于一万亿", ShadowToast.getTextOfLatestToast());
        // A refused amount also clears the earlier result.
        assertEquals("", ((TextView) activity.findViewById(R.id.uc_result_tv)).getText().toString());
    }

    @Test
    public void zerosAreReadOnceAndOnlyBeforeADigit() {
        // Each pair holds an input and its expected words. A run of zeros is read once, and only
        // when a lower digit follows. For example, 10000100 reads a zero before the hundreds, but
        // 10001000 reads none after the ten-thousands group.
        String[][] cases = {{"0", "零元整"}, {"0.05", "伍分"}, {"10", "壹拾元整"}, {"100.05", "壹佰元零伍分"},
                {"1001.5", "壹仟零壹元伍角"}, {"10001000", "壹仟万壹仟元整"}, {"10000100", "壹仟万零壹佰元整"},
                {"100001000", "壹亿零壹仟元整"}, {"999999999999.99", "玖仟玖佰玖拾玖亿玖仟玖佰玖拾玖万玖仟玖佰玖拾玖元玖角玖分"}};
        for (String[] c : cases) {
            // The first argument is the failure message, so a failing case names its input.
            assertEquals(c[0], c[1], UpperCaseTransfromActivity.toUpperCase(new BigDecimal(c[0])));
        }
    }
}
