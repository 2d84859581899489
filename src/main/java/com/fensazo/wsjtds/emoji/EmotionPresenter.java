/*
 * Wires the emotion panel to the edit text. Both setters must be called before init, which loads
 * the emotion list, fills the panel and routes each tapped item to an EmotionItemClickListener
 * acting on the edit text.
 */
package com.fensazo.wsjtds.emoji;

import android.content.Context;

import java.util.List;

/**
 * 表情presenter
 *
 */
public class EmotionPresenter {
    private EmotionPanel mEmotionPanel;

    private EmotionEditText mEditText;

    public void setEmotionPanel(EmotionPanel panel) {
        mEmotionPanel = panel;
    }

    public void setEmotionEditText(EmotionEditText editText) {
        mEditText = editText;
    }

    public void init(Context context) {
        EmotionConstants.init(context);
        List<EmoticonModel> data = EmotionConstants.getNormalEmotions();
        // With no emotions, the panel is left empty and gets no click listener.
        if (null == data || 0== data.size()) {
            return;
        }
        EmotionItemClickListener itemClickListener = new EmotionItemClickListener(mEditText);
        mEmotionPanel.setItemValue(data);
        mEmotionPanel.setEmotionListener((model) -> itemClickListener.onItemClick(model));
    }
}
