/*
 * Callback through which the panel reports the tapped emotion item.
 */
package com.fensazo.wsjtds.emoji;

public interface EmotionPanelClickListener {
    void onEmojiClicked(EmoticonModel model);
}
