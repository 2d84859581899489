/*
 * Drives FeedbackListActivity. Submitting with no content shows a refusal toast. After content and
 * contact are filled and submitted again, a success toast shows, the content field is cleared and
 * the list's first row shows the sent text. The main looper is idled after each click so that
 * posted work, such as the toast, has run.
 */
package com.fensazo.wsjtds.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest {

    @Test
    public void sentFeedbackIsListedAndAnEmptyOneIsRefused() {
        FeedbackListActivity activity = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        activity.findViewById(R.id.fb_submit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal toast comes before any field is filled.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.fb_content_et)).setText("希望加上深色模式");
        ((EditText) activity.findViewById(R.id.fb_contact_et)).setText("13800000000");
        activity.findViewById(R.id.fb_submit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.fb_content_et)).getText().toString());
        ListView list = activity.findViewById(R.id.fb_list_lv);
        // Asking the adapter for row 0 directly reads it without the ListView being laid out;
        // text1 is the platform's single-text row id.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("希望加上深色模式", first.getText().toString());
    }
}
