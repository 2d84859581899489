/*
 * Drives the function editor through Robolectric. Pressing save stores the checked rows of its
 * list as the often-used functions and finishes the activity. A second editor saved with nothing
 * checked leaves the often-used list empty.
 */
package com.fensazo.wsjtds.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.FunctionBean;
import com.fensazo.wsjtds.model.FunctionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionEditActivityTest {

    @Test
    public void theChosenFunctionsBecomeTheOftenUsedList() {
        FunctionEditActivity activity = Robolectric.buildActivity(FunctionEditActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fe_list_lv);
        // With nothing saved yet, the list shows 27 functions and 8 of them are checked.
        assertEquals(27, list.getCount());
        assertEquals(8, list.getCheckedItemCount());
        // Clears every check first so that only rows 0 and 20 end up chosen. The names expected
        // below follow that list order.
        list.clearChoices();
        list.setItemChecked(0, true);
        list.setItemChecked(20, true);
        activity.findViewById(R.id.fe_save_bt).performClick();
        assertTrue(activity.isFinishing());
        FunctionModel model = FunctionModel.getInstance(RuntimeEnvironment.getApplication());
        // Reads the stored often-used string back through the model and turns it into beans.
        List<FunctionBean> often = model.getFunctionList(model.getOftenFunString());
        assertEquals(2, often.size());
        assertEquals("微信单聊", often.get(0).getF_ne());
        assertEquals("支付宝红包", often.get(1).getF_ne());

        // A fresh editor whose checks are all cleared before saving.
        activity = Robolectric.buildActivity(FunctionEditActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.fe_list_lv)).clearChoices();
        activity.findViewById(R.id.fe_save_bt).performClick();
        assertTrue(model.getFunctionList(model.getOftenFunString()).isEmpty());
    }
}
