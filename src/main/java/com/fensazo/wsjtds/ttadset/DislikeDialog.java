/*
 * Custom "not interested" dialog for an ad. It lists the names of the ad's FilterWords; on a tap
 * it hands the matching FilterWord to the listener, if one is set, and then closes.
 */
package com.fensazo.wsjtds.ttadset;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;
import com.fensazo.wsjtds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的“不感兴趣”弹框：列出广告给出的原因，点一项回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> mWords;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mWords = dislikeInfo.getFilterWords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names are added in mWords order, so a list position indexes mWords directly in the click
        // handler below.
        List<String> names = new ArrayList<>();
        for (FilterWord word : mWords) {
            names.add(word.getName());
        }
        ListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnDislikeItemClick != null) {
                mOnDislikeItemClick.onItemClick(mWords.get(position));
            }
            // The dialog closes even when no listener was set.
            dismiss();
        });
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
