/*
 * Checks that CommentBuilder.setEmotionContent turns emotion codes into EmotionSpans. With
 * EmotionConstants loaded, the first normal emotion's code is placed after "hi" and an
 * unrecognised code after "!". The test expects exactly two spans. The known one covers its whole
 * code and has a drawable; the unknown one covers only part of its code and has none.
 */
package com.fensazo.wsjtds.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void panelCodesBecomeImageSpansAndUnknownCodesAreHidden() {
        // init must run before getNormalEmotions so the list is filled.
        EmotionConstants.init(context);
        String smile = EmotionConstants.getNormalEmotions().get(0).getFullCode();
        String unknown = "[/e99_99:[无]]";
        TextView tv = new TextView(context);

        Spannable text = CommentBuilder.setEmotionContent(tv, "hi" + smile + "!" + unknown);

        EmotionSpan[] spans = text.getSpans(0, text.length(), EmotionSpan.class);
        assertEquals(2, spans.length);
        // The order getSpans returns is not relied on; the known span is the one starting at 2,
        // right after "hi".
        EmotionSpan known = text.getSpanStart(spans[0]) == 2 ? spans[0] : spans[1];
        EmotionSpan hidden = known == spans[0] ? spans[1] : spans[0];
        assertEquals(2 + smile.length(), text.getSpanEnd(known));
        assertNotNull(known.getDrawable());
        // only "/e99_99:" of the unknown code is covered, by a span with no image
        int at = text.toString().indexOf(unknown);
        // For example, with a code of length L the unknown code starts at 3 + L, so the hidden
        // span runs from 4 + L to 12 + L, since "[/e99_99:" is 9 characters.
        assertEquals(at + 1, text.getSpanStart(hidden));
        assertEquals(at + "[/e99_99:".length(), text.getSpanEnd(hidden));
        assertNull(hidden.getDrawable());
    }
}
