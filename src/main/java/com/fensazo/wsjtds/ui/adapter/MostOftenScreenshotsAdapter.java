package com.fensazo.wsjtds.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.MenuBase;

import java.util.List;

/** A function tile: its icon over its name. */
public class MostOftenScreenshotsAdapter extends BaseQuickAdapter<MenuBase, BaseViewHolder> {
    public MostOftenScreenshotsAdapter(int layoutResId, List<MenuBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBase item) {
        helper.setText(R.id.fun_name_tv, item.getF_ne());
        ((ImageView) helper.getView(R.id.fun_icon_iv)).setImageResource(item.getF_im());
    }
}
