/*
 * Opens the main screen, finds the other-tools fragment and clicks each tool row, checking which
 * activity it starts. It then switches the maker to text input. Generating a QR code with empty
 * text is refused with a toast. Once text is typed, the click starts a screen with the typed text
 * and the text type as extras.
 */
package com.fensazo.wsjtds.ui.fragment;

import static com.fensazo.wsjtds.ui.fragment.ScreenshotFragmentTest.click;
import static com.fensazo.wsjtds.ui.fragment.ScreenshotFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.activity.main.SplashActivityTest;
import com.fensazo.wsjtds.ui.activity.other.BankCardLibraryActivity;
import com.fensazo.wsjtds.ui.activity.other.QCodeActivity;
import com.fensazo.wsjtds.ui.activity.other.RoleLibraryActivity;
import com.fensazo.wsjtds.ui.activity.other.UpperCaseTransfromActivity;
import com.fensazo.wsjtds.ui.activity.other.caculater.CaculaterActivity;
import com.fensazo.wsjtds.zt.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherToolsFragmentTest {

    @Test
    public void rowsOpenTheirToolsAndTheMakerSendsWhatWasTyped() {
        // launchToMain goes through the splash flow and returns the main activity with its
        // fragments attached.
        MainNewActivity main = SplashActivityTest.launchToMain().get();
        View root = fragment(main, OtherToolsFragment.class).getView();
        // Each row pairs a view id with the activity its click must start.
        Object[][] rows = {{R.id.fot_calculator, CaculaterActivity.class}, {R.id.fot_case_conversion, UpperCaseTransfromActivity.class},
                {R.id.fot_silver_card, BankCardLibraryActivity.class}, {R.id.fot_role_library, RoleLibraryActivity.class},
                {R.id.fot_scan_qr_code, QCodeActivity.class}};
        for (Object[] row : rows) {
            // click returns the started intent, and the two are compared by class name.
            assertEquals(((Class<?>) row[1]).getName(), click(main, root.findViewById((Integer) row[0])).getComponent().getClassName());
        }

        // The text option shows the text field fot_wz and hides fot_wy.
        click(main, root.findViewById(R.id.fot_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fot_wz).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fot_wy).getVisibility());
        // With nothing typed, no screen starts and a toast asks for content.
        assertNull(click(main, root.findViewById(R.id.fot_generate_qr_code)));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.fot_wz)).setText("你好");
        Intent qr = click(main, root.findViewById(R.id.fot_generate_qr_code));
        assertEquals("你好", qr.getStringExtra(FunctionCons.QRCODE_STRING));
        // The type extra must be the fragment's text constant; -1 marks a missing extra.
        assertEquals(OtherToolsFragment.QRCODE_TEXT, qr.getIntExtra(FunctionCons.QRCODE_TYPE, -1));
    }
}
