/*
 * Runs the role and bank card library screens through their add and edit dialogs. save fills the
 * latest AlertDialog and presses its positive button, so each call acts on the editor opened last.
 * The role test adds a row, edits it with a picked avatar and deletes it. The card test checks
 * that both fields are required and that an edit replaces the number but keeps the default logo.
 */
package com.fensazo.wsjtds.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.BankCardBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Test
    public void aRoleIsAddedEditedAndDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(RoleLibraryActivity.class).setup().get();
        activity.findViewById(R.id.lib_add_bt).performClick();
        // An empty name is refused with a toast. No new dialog opens, so the next save goes to the
        // same editor.
        save("", null);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        save("小新", null);
        ListView list = activity.findViewById(R.id.lib_list_lv);
        // A new role's image is a string of digits until an avatar is picked.
        assertTrue(SQLdaoManager.queryAll(ShopUserBean.class).get(0).getImage().matches("\\d+"));
        // A click on row 0 opens the editor for that row; the null view is accepted by
        // performItemClick.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.lib_image_iv).performClick();
        File picked = File.createTempFile("avatar", ".png");
        // Answers the picker that the image tap started with an OK result pointing at an empty
        // temp file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        save("小新2", null);
        List<ShopUserBean> users = SQLdaoManager.queryAll(ShopUserBean.class);
        // The edit replaced the row instead of adding a second one.
        assertEquals(1, users.size());
        assertEquals("小新2", users.get(0).getName());
        // The picked image ends up stored under the app's files directory, not at the temp path.
        assertTrue(users.get(0).getImage().startsWith(activity.getFilesDir().getPath()));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work before the database and the list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SQLdaoManager.queryAll(ShopUserBean.class).isEmpty());
        assertEquals(0, list.getCount());
    }

    @Test
    public void aCardNeedsANumber() {
        Activity activity = Robolectric.buildActivity(BankCardLibraryActivity.class).setup().get();
        activity.findViewById(R.id.lib_add_bt).performClick();
        // A card with a name but no number is refused.
        save("招商银行", "");
        assertEquals("请输入银行名称和卡号", ShadowToast.getTextOfLatestToast());
        save("招商银行", "6225880000009999");
        ((ListView) activity.findViewById(R.id.lib_list_lv)).performItemClick(null, 0, 0);
        // Row 0 is edited through the editor that the item click above opened.
        save("招商银行", "6225880000001111");
        BankCardBean card = SQLdaoManager.queryAll(BankCardBean.class).get(0);
        assertEquals("6225880000001111", card.getNumber());
        // The default logo id survives the edit.
        assertEquals(String.valueOf(R.mipmap.bank_logo_1), card.getImage());
    }

    /** Types into the open editor and presses 保存. */
    private static void save(String name, String number) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.lib_name_et)).setText(name);
        // The role editor has no number field, so null skips it; calling setText on a missing
        // field would throw.
        if (number != null) {
            ((EditText) dialog.findViewById(R.id.lib_number_et)).setText(number);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
