package com.fensazo.wsjtds.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.CdkeyGoods;

import java.util.List;

/** The activation-code packages: name and price; a tap reaches the static listener. */
public class ActivationAdapter extends BaseQuickAdapter<CdkeyGoods, BaseViewHolder> {
    public static OnNewClick onNewClicks;
    private RecyclerView recyclerView;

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
        helper.itemView.setOnClickListener(v -> {
            if (onNewClicks != null) {
                onNewClicks.OnNewClick(item);
            }
        });
    }
}
