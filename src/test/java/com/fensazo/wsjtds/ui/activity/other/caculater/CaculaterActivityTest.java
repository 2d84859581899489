/*
 * Presses the calculator's keys by their labels and checks the expression and result lines. press
 * walks a string of keys: '=' clicks the separate equals button, and every character also clicks
 * each grid key whose label starts with it.
 */
package com.fensazo.wsjtds.ui.activity.other.caculater;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaculaterActivityTest {
    private CaculaterActivity activity;

    @Test
    public void multipliesBeforeAddingAndGoesOnFromTheResult() {
        activity = Robolectric.buildActivity(CaculaterActivity.class).setup().get();
        // A leading = and × on an empty expression are dropped, and . becomes 0.5. Multiplication
        // goes first: 0.5 + 1.2×3 = 0.5 + 3.6 = 4.1.
        press("=×.5+1.2×3=");
        assertEquals("0.5+1.2×3", text(R.id.calc_expression_tv));
        assertEquals("=4.1", text(R.id.calc_result_tv));
        // The next entry carries on from the result: 4.1 − 5 = -0.9. The result shows an ASCII
        // hyphen, while the expression keeps the − sign.
        press("−5=");
        assertEquals("=-0.9", text(R.id.calc_result_tv));
        press("÷3×0=");
        // −0.9 ÷ 3 × 0 gives exactly 0.
        assertEquals("−0.9÷3×0", text(R.id.calc_expression_tv));
        assertEquals("=0", text(R.id.calc_result_tv));
        // C clears everything, and 2 ÷ 3 × 3 comes back as exactly 2, with no rounding residue
        // shown.
        press("C2÷3×3=");
        assertEquals("=2", text(R.id.calc_result_tv));
        // A digit typed after a result starts a new expression and blanks the result line.
        press("7");
        assertEquals("7", text(R.id.calc_expression_tv));
        assertEquals("", text(R.id.calc_result_tv));
    }

    @Test
    public void divisionByZeroIsRefusedAndClearEmpties() {
        activity = Robolectric.buildActivity(CaculaterActivity.class).setup().get();
        // Dividing by zero shows a message in the result line instead of a number.
        press("8÷0=");
        assertEquals("不能除以0", text(R.id.calc_result_tv));
        press("C");
        assertEquals("", text(R.id.calc_expression_tv) + text(R.id.calc_result_tv));
    }

    private void press(String keys) {
        ViewGroup grid = activity.findViewById(R.id.calc_keys);
        for (char key : keys.toCharArray()) {
            if (key == '=') {
                activity.findViewById(R.id.calc_equal_bt).performClick();
            }
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Only the first character of each label is compared, and every matching key is
                // clicked, not just the first.
                if (((TextView) grid.getChildAt(i)).getText().charAt(0) == key) {
                    grid.getChildAt(i).performClick();
                }
            }
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
