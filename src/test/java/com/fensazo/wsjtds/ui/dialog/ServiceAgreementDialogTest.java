/*
 * Checks that showServiceAgreementDialog, called again on an activity recreated before consent,
 * shows a new dialog. Agreeing in that dialog stores the consent flag and hides the overlay view
 * passed in the second call.
 */
package com.fensazo.wsjtds.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fensazo.wsjtds.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceAgreementDialogTest {

    @Test
    public void anActivityRecreatedBeforeConsentShowsTheDialogAgain() {
        // A plain Activity is enough, since the call only needs an activity and an overlay view.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ServiceAgreementDialog.showServiceAgreementDialog(controller.get(), new View(controller.get()));
        Dialog first = ShadowDialog.getLatestDialog();

        Activity recreated = controller.recreate().get(); // as on a rotation
        View overlay = new View(recreated);
        ServiceAgreementDialog.showServiceAgreementDialog(recreated, overlay);
        Dialog second = ShadowDialog.getLatestDialog();
        // The first dialog belongs to the destroyed activity, so the second call must build its
        // own.
        assertNotSame(first, second);
        second.findViewById(R.id.sa_agree).performClick();
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        // The overlay hidden is the one from the second call.
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
