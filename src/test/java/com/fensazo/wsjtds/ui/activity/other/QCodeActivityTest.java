/*
 * Round-trips a QR code. A QCodeActivity opened with a string and a type draws the code into its
 * image view. A second one, opened with no extras, picks an image, decodes it and shows the text.
 * png writes a bitmap to a temporary PNG and returns its file Uri for the picker result. Native
 * graphics mode gives the bitmaps real pixels, which decoding needs.
 */
package com.fensazo.wsjtds.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.fragment.OtherToolsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QCodeActivityTest {

    @Test
    public void theMadeCodeIsReadBackFromAPickedImage() throws Exception {
        // A multi-line vCard with a non-ASCII name has to come back unchanged, newlines included.
        String card = "BEGIN:VCARD\nVERSION:3.0\nFN:张三\nTEL:13800000000\nEND:VCARD";
        Intent make = new Intent().putExtra(FunctionCons.QRCODE_STRING, card).putExtra(FunctionCons.QRCODE_TYPE, OtherToolsFragment.QRCODE_CARD);
        Activity made = Robolectric.buildActivity(QCodeActivity.class, make).setup().get();
        // Takes the rendered bitmap straight from the image view. The cast fails if the view holds
        // anything other than a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) made.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();

        QCodeActivity scan = Robolectric.buildActivity(QCodeActivity.class).setup().get();
        TextView content = scan.findViewById(R.id.qc_content_tv);
        scan.findViewById(R.id.qc_pick_bt).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        // The pick button asks for content with a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The same picker intent is answered twice. Each result replaces the shown text.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(code)));
        assertEquals(card, content.getText().toString());

        // A blank 200 by 200 transparent bitmap holds no code, so the not-found message replaces
        // the earlier card text.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))));
        assertEquals("未识别到二维码", content.getText().toString());
    }

    private static Uri png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
