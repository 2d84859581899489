/*
 * Checks EmotionItemClickListener with a real EmotionEditText. Clicking a face cell inserts its
 * full code at the cursor and leaves one EmotionSpan. Clicking the last cell of the normal list
 * deletes the character before the cursor.
 */
package com.fensazo.wsjtds.emoji;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmotionItemClickListenerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void faceCellInsertsItsCodeAndDeleteCellDeletes() {
        EmotionConstants.init(context);
        List<EmoticonModel> cells = EmotionConstants.getNormalEmotions();
        EmotionEditText editText = new EmotionEditText(context);
        editText.setText("ab");
        // The cursor sits between "a" and "b", so the code must land in the middle.
        editText.setSelection(1);
        EmotionItemClickListener listener = new EmotionItemClickListener(editText);

        EmoticonModel face = cells.get(1);
        listener.onItemClick(face);
        assertEquals("a" + face.getFullCode() + "b", editText.getText().toString());
        assertEquals(1, editText.getText().getSpans(0, editText.length(), EmotionSpan.class).length);

        // The test treats the last cell of the list as the delete cell.
        EmoticonModel delete = cells.get(cells.size() - 1);
        editText.setText("ab");
        // With the cursor at the end, the delete removes "b".
        editText.setSelection(2);
        listener.onItemClick(delete);
        assertEquals("a", editText.getText().toString());
    }
}
