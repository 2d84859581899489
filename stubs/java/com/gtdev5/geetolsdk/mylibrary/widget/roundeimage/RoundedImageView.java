/* Stand-in for the gtdev5 geetolsdk RoundedImageView (the library is served by no registry),
 * written for this project from its callers: an ImageView clipped to an oval (attribute riv_oval,
 * declared in stubs/res). */
package com.gtdev5.geetolsdk.mylibrary.widget.roundeimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fensazo.wsjtds.R;

public class RoundedImageView extends ImageView {
    private final boolean oval;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oval) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addOval(bounds, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
