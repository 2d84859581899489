package com.fensazo.wsjtds.base;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** A plain screen that shows its title, the label the manifest gives it. */
public abstract class PlainTitleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // getTitle gives the manifest label unless the title was set in code.
        title.setText(getTitle());
        // The size is in sp.
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
