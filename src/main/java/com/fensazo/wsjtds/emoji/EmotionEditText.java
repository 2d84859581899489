/*
 * An EditText that keeps emotion spans whole. After cut or paste it re-runs CommentBuilder over
 * the whole text. When a non-empty selection has an end inside an emotion span, the reported
 * offset is pushed to that span's end. EmotionItemClickListener reads getSelectionStart, so its
 * insertions also pass through this adjustment.
 */
package com.fensazo.wsjtds.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

/**
 * 表情编辑框
 */
public class EmotionEditText extends EditText{

    public static final String TAG = EmotionEditText.class.getName();

    public EmotionEditText(Context context) {
        this(context, null);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The framework performs the cut or paste first, so the re-scan below sees the new text.
        boolean res = super.onTextContextMenuItem(id);
        // cut / paste 事件，重新设置表情span
        if (android.R.id.cut == id || android.R.id.paste == id || android.R.id.pasteAsPlainText == id) {
            Editable content = getText();
            if (null == content) {
                return res;
            }
            Spannable spannable = CommentBuilder.setEmotionContent(this, content, EmotionSpan.EMOTION_SIZE);
            setText(spannable);
            // The caret always ends at the end of the text, wherever the paste happened.
            setSelection(spannable.length());
        }
        return res;
    }

    public void setEmotionText(String content) {
        setText(CommentBuilder.setEmotionContent(this, content));
    }

    @Override
    public int getSelectionStart() {
        int selectionIndex = adjustSelection(false);
        if (selectionIndex != -1) {
            return selectionIndex;
        } else {
            return super.getSelectionStart();
        }
    }

    @Override
    public int getSelectionEnd() {
        int selectionIndex = adjustSelection(true);
        if (selectionIndex != -1) {
            return selectionIndex;
        } else {
            return super.getSelectionEnd();
        }
    }

    /**
     * 选中范围落在表情span内时，把位置移到该span的末尾；
     * 返回-1表示交给父类处理
     *
     * @param start true取选中结束位置，false取选中开始位置
     * @return
     */
    private int adjustSelection(boolean start) {
        // The super getters are required here, because calling the overridden ones would recurse
        // back into this method.
        int selectionStart = super.getSelectionStart();
        int selectionEnd = super.getSelectionEnd();
        int selectionIndex = start ? selectionEnd : selectionStart;

        // 没有选中范围时不做处理，直接返回
        if (selectionStart < 0 || selectionStart == selectionEnd) {
            return selectionIndex;
        }
        Editable text = getText();
        if (null == text) {
            return selectionIndex;
        }
        EmotionSpan[] spans = text.getSpans(0, text.length(), EmotionSpan.class);
        if (null == spans) {
            return selectionIndex;
        }
        for (EmotionSpan span : spans) {
            if (null == span) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            // Only an offset strictly after the span start and at or before its end is moved. For
            // a span at [5,14) and a selection of 3..8, the end 8 becomes 14, while the start 3
            // lies outside and falls back to the parent value.
            if (selectionIndex > spanStart && selectionIndex <= spanEnd) {
                selectionIndex = spanEnd;
                Log.d(TAG, "get selectionIndex " + selectionIndex);
                return selectionIndex;
            }
        }
        // Returning -1 makes the callers return the parent's own offset unchanged.
        return -1;
    }
}
