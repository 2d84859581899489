/*
 * Checks that tapping a price row in VipPriceListAdapter leaves only that row with the selected
 * background. A real RecyclerView is laid out in a bare Robolectric activity, and the main looper
 * is idled so the three rows are bound. The first row's rl_vip_price view is then clicked. After
 * another idle, the background resource of every row is compared with the expected one.
 */
package com.fensazo.wsjtds.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.VipPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VipPriceListAdapterTest {

    @Test
    public void aTapMovesTheSelectionOffTheItemSelectedBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, a rebind after the click updates the row in place rather than
        // through a change animation, so findViewHolderForAdapterPosition returns the holder that
        // shows the new background.
        list.setItemAnimator(null);
        VipPriceListAdapter adapter = new VipPriceListAdapter(Arrays.asList(new VipPrice("月会员", "18", "30"),
                new VipPrice("季会员", "38", "90"), new VipPrice("年会员", "98", "360")));
        // The listener does nothing; the test only observes the backgrounds the adapter sets.
        adapter.setOnItemClickListener((name, position) -> { });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout; before it no holders exist and
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_vip_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expected backgrounds: row 0 (the tapped one) selected, rows 1 and 2 not;
        // getCreatedFromResId gives the resource each drawable was loaded from.
        int[] backgrounds = {R.mipmap.vip_yes_selected_style, R.mipmap.vip_no_selected_style, R.mipmap.vip_no_selected_style};
        for (int i = 0; i < backgrounds.length; i++) {
            assertEquals("item " + i, backgrounds[i], shadowOf(list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.rl_vip_price).getBackground()).getCreatedFromResId());
        }
    }
}
