/*
 * Turns a tapped panel item into an edit on the EditText. The delete item sends a backspace key
 * event. Any other item inserts its full code at the caret, wrapped in an EmotionSpan when an
 * image name is found for it.
 */
package com.fensazo.wsjtds.emoji;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 表情item点击事件监听
 */
public class EmotionItemClickListener {
    private EditText mEditText;

    public EmotionItemClickListener(EditText editText) {
        this.mEditText = editText;
    }

    public void onItemClick(EmoticonModel item) {
        // 判断是否是删除按钮位置：表情的id即其在面板上的序号（从1起），删除键的id为DEL_INDEX
        if (EmotionUtils.isDeleteBtnPosition(Integer.parseInt(item.getId()))) {
            mEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int index = mEditText.getSelectionStart();
            Editable editable = mEditText.getText();

            String key = item.getFullCode();
            SpannableString spannableString = new SpannableString(key);
            String drawable = EmotionConstants.getImgByName(key);
            int length = key.length();
            if (!TextUtils.isEmpty(drawable)) {
                length = spannableString.length();
                spannableString.setSpan(new EmotionSpan(mEditText.getContext(), drawable, mEditText), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.insert(index, spannableString);
            } else {
                editable.insert(index, key);
            }
            mEditText.setText(editable);
            // The caret lands just after the inserted code. With the caret at 4 and the code
            // "[/e7_7:smile]" (13 chars), it moves to 17.
            mEditText.setSelection(index + length);
        }
    }
}
