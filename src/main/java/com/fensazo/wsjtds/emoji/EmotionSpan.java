package com.fensazo.wsjtds.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 表情的span对象
 */
public class EmotionSpan extends DynamicDrawableSpan {

    /**
     * Default multiplier applied to the TextView's text size.
     */
    public static final float EMOTION_SIZE = 1.3f;

    public static final float EMOTION_BIG_SIZE = 1.5f;

    /**
     * Side of the square in pixels: the text size truncated to int, times the ratio, truncated
     * again. For example, 42.0 * 1.3 = 54.6 gives 54. It is 0 when no TextView is given.
     */
    private final int mTextSize;

    private final String mUrl;

    private final Context mContext;

    private Drawable mDrawable;

    /**
     * Because mDrawable holds a loaded image strongly, this weak reference stays filled once
     * loading succeeds. While loading fails it holds null, and every call retries.
     */
    private WeakReference<Drawable> mDrawableRef;

    private final TextView mTv;

    EmotionSpan(Context context, String url, TextView textView) {
        this(context, url, textView, EMOTION_SIZE);
    }

    /**
     * @param context
     * @param url
     * @param tv
     * @param ratio   倍数，2.0 为textview的大小的两倍
     */
    public EmotionSpan(Context context, String url, TextView tv, float ratio) {
        super(ALIGN_BASELINE);
        mContext = context;
        mUrl = url;
        mTextSize = null == tv ? 0 : (int) ((int) tv.getTextSize() * ratio);
        Log.i("EmotionSpan", "mTextSize: "+mTextSize +" , textView.getTextSize(): "+(null == tv ? 0 : tv.getTextSize()) + ",emotionSize: "+ratio);
        mTv = tv;
    }

    @Override
    public Drawable getDrawable() {
        if (null == mDrawable) {
            // A span built without a TextView never loads an image.
            if (TextUtils.isEmpty(mUrl) || null == mContext || null == mTv) {
                return null;
            }
            if (mUrl.startsWith(EmotionUtils.INNER)) {
                // replace removes every occurrence of the prefix, leaving the drawable name.
                String fileName = mUrl.replace(EmotionUtils.INNER, "");
                int resId = EmotionUtils.getInnerEmotionDrawable(mContext, fileName);
                mDrawable = ContextCompat.getDrawable(mContext, resId);
                mDrawable.setBounds(0, 0, mTextSize, mTextSize);
                return mDrawable;
            }
            Uri uri = null;
            InputStream is = null;
            try {
                // Any other value is read as a Uri through the ContentResolver and decoded into a
                // bitmap.
                uri = Uri.parse(mUrl);
                is = mContext.getContentResolver().openInputStream(uri);
                Bitmap loadedImage = BitmapFactory.decodeStream(is);
                mDrawable = new BitmapDrawable(mContext.getResources(), loadedImage);
                mDrawable.setBounds(0, 0, mTextSize, mTextSize);
                if (null != is) {
                    is.close();
                }
            } catch (Exception e) {
                Log.e("sms", "Failed to loaded content " + uri, e);
            }
        }
        return mDrawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = getCachedDrawable();
        if (null == drawable) {
            // With no image, the span still reserves mTextSize pixels of width, which is 0 for
            // spans without a TextView.
            return mTextSize;
        }
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Line metrics are widened so the image sits centred on the font's middle. With ascent
            // -40, descent 10 and a 54 px image, centerY is -15, ascent becomes -42 and descent
            // becomes 12.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        if (null == drawable) {
            return;
        }
        // Saving and restoring the canvas keeps the translation from affecting later drawing.
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // Here y is the baseline. With y at 100, ascent -40 and descent 10, the text centre is 85,
        // so a 54 px image is drawn from 58 to 112.
        int centerY = y + fmPaint.descent - fontHeight / 2;

        int translateY = centerY -
                (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (null != mDrawableRef) {
            drawable = mDrawableRef.get();
        }
        if (null == drawable) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }
}
