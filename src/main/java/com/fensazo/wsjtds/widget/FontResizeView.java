package com.fensazo.wsjtds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A slider over the chat font sizes 13, 15, ... 27. */
public class FontResizeView extends SeekBar {
    public interface OnFontChangeListener {
        void onFontChange(int fontSize);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(7);
    }

    public void setFontSize(int fontSize) {
        setProgress((fontSize - 13) / 2);
    }

    public void setOnFontChangeListener(OnFontChangeListener l) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                l.onFontChange(13 + 2 * progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
