/*
 * Checks EmotionUtils drawable lookup by name and EmotionSpan sizing. A known name resolves to its
 * drawable, an empty name falls back to emoji_1, and an unknown name gives 0. A span built for a
 * 40.5 px TextView has a 52 px drawable. getSize reports that width and rewrites the font metrics
 * so the image is centred on the paint's own ascent and descent.
 */
package com.fensazo.wsjtds.emoji;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;



import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmotionSpanTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawableIsFoundByNameWithFallbackOnlyForNoName() {
        assertEquals(R.drawable.emoji_1, EmotionUtils.getInnerEmotionDrawable(context, "emoji_1"));
        // Only an empty name falls back to emoji_1; an unknown non-empty name gives no resource.
        assertEquals(R.drawable.emoji_1, EmotionUtils.getInnerEmotionDrawable(context, ""));
        assertEquals(0, EmotionUtils.getInnerEmotionDrawable(context, "no_such_emoji"));
    }

    @Test
    public void innerSpanIsSizedFromTextAndCentredOnTheFont() {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40.5f);
        EmotionSpan span = new EmotionSpan(context, EmotionUtils.INNER + "emoji_1", tv, EmotionSpan.EMOTION_SIZE);
        // The drawable's width follows the TextView's text size; at 40.5 px it is 52.
        assertEquals(52, span.getDrawable().getBounds().right);

        Paint paint = new Paint();
        paint.setTextSize(40);
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        // getSize returns the drawable width and fills fm with the image's vertical extent.
        assertEquals(52, span.getSize(paint, "x", 0, 1, fm));
        // The midpoint of the font's ascent and descent uses integer division; if ascent were -37
        // and descent 10, centre would be -37 + 23 = -14.
        int centre = font.ascent + (font.descent - font.ascent) / 2;
        // The 52 px image spans 26 above and 26 below that midpoint.
        assertEquals(centre - 26, fm.ascent);
        assertEquals(centre + 26, fm.descent);
    }
}
