package com.fensazo.wsjtds.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.CdkeyGoods;

import java.util.List;

/**
 * The activation-code packages: name and price. The selected row (the first before any tap) is
 * highlighted, as the pay buttons buy it; a tap selects its row and reaches the static listener.
 */
public class ActivationAdapter extends BaseQuickAdapter<CdkeyGoods, BaseViewHolder> {
    /**
     * Static, so one listener serves every instance of the adapter; a later setOnNewClick replaces
     * the one before.
     */
    public static OnNewClick onNewClicks;
    private RecyclerView recyclerView;
    /**
     * Position of the highlighted row; 0 highlights the first row before any tap.
     */
    private int currentlySelectedItem = 0;

    public ActivationAdapter(int layoutResId, List<CdkeyGoods> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;
    }

    public static void setOnNewClick(OnNewClick onNewClick) {
        onNewClicks = onNewClick;
    }

    public interface OnNewClick {
        void OnNewClick(CdkeyGoods goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, CdkeyGoods item) {
        helper.setText(R.id.activation_name, item.getName())
                .setText(R.id.activation_price, item.getPrice() + "元");
        // Both branches set the colour, since holders are reused.
        helper.itemView.setBackgroundColor(helper.getAdapterPosition() == currentlySelectedItem
                ? Color.parseColor("#FFF3DC") : Color.WHITE);
        helper.itemView.setOnClickListener(v -> {
            // The position is read at tap time, as holders are reused. Redrawing the whole list
            // clears the highlight of the row selected before.
            currentlySelectedItem = helper.getAdapterPosition();
            notifyDataSetChanged();
            if (onNewClicks != null) {
                onNewClicks.OnNewClick(item);
            }
        });
    }
}
