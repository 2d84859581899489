/*
 * Walks a first launch from consent to each main tab and records every screen with show. show
 * draws the activity's decor view into a bitmap, paints an open dialog centred over a dimmed
 * layer, gathers the visible texts through collect and writes a PNG. collect descends the view
 * tree depth first. The shot counter numbers the files in the order show is called.
 */
package com.fensazo.wsjtds.ui.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.zt.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start as a user walks it: consent, the wait, the main screen and each tab. It prints what
 * each screen shows and writes its screenshot to target/start-N-name.png. Run it with
 * mvn -B -q test -Dtest=StartWalkthrough
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWalkthrough {
    /**
     * Incremented before use, so the first screenshot is number 1, the second number 2, and so on.
     */
    private int shot;

    @Test
    public void walk() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent", splash, consent);
        consent.findViewById(R.id.sa_agree).performClick();
        // Runs the work posted by the agree click before the splash is captured.
        shadowOf(Looper.getMainLooper()).idle();
        show("splash", splash, null);
        // After 1.5 s the splash has started the main screen, and its intent is picked up below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
        // Names are listed in tab index order, 0 to 2, and end up in the file names.
        String[] tabs = {"screenshot", "tools", "settings"};
        for (int i = 0; i < tabs.length; i++) {
            main.setCurrentItem(i);
            // Gives each tab a second of looper time to settle before it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(tabs[i], main, null);
        }
    }

    /** Prints the texts of the screen (and its dialog) and writes its screenshot. */
    private void show(String name, Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because createBitmap throws on a zero width or
        // height. Under the w360dp-h640dp-xhdpi qualifiers the screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        if (dialog != null) {
            View card = dialog.getWindow().getDecorView();
            // Alpha 120 out of 255 darkens the whole activity by a little under half before the
            // card is drawn.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            // Centres the dialog card: on a 720-pixel-wide screen, a 600-pixel-wide card is
            // shifted 60 pixels to the right.
            canvas.translate((decor.getWidth() - card.getWidth()) / 2f, (decor.getHeight() - card.getHeight()) / 2f);
            card.draw(canvas);
            texts.append("\n  [dialog]");
            collect(card, texts);
        }
        // FileOutputStream throws if the target directory does not exist.
        File png = new File("target", "start-" + (++shot) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + png + ")" + texts);
    }

    private void collect(View view, StringBuilder texts) {
        // Skips views that are hidden or fully clipped, along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons are TextViews too, so their labels are listed. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
