/*
 * Grid adapter that draws each EmoticonModel cell by looking up a drawable resource named after
 * the item's code and setting it on the icon view. It starts with no data and is filled through
 * replaceData.
 */
package com.fensazo.wsjtds.emoji;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensazo.wsjtds.R;

public class EmotionPanelAdapter extends BaseQuickAdapter<EmoticonModel, BaseViewHolder> {

    public EmotionPanelAdapter(){
        super(R.layout.emotion_panel_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmoticonModel item) {
        int resId = EmotionUtils.getInnerEmotionDrawable(mContext, item.getCode());
        helper.setImageDrawable(R.id.emoji_icon, ContextCompat.getDrawable(mContext, resId));
    }

}
