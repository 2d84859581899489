/*
 * Shared emotion helpers: mapping a drawable name to a resource id in the app package, and
 * recognising the delete item by its id.
 */
package com.fensazo.wsjtds.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.fensazo.wsjtds.R;

/**
 * 表情相关的工具类
 */
public class EmotionUtils {

    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";

    /**
     * URL prefix that EmotionSpan treats as a bundled drawable name.
     */
    public static final String INNER = "inner://";

    public static final String TAG = EmotionUtils.class.getName();

    // 表情删除按钮的位置
    public static final int DEL_INDEX = 25;

    /**
     * 通过名字获取对应的Drawable资源id
     *
     * @param context
     * @param name
     * @return
     */
    public static int getInnerEmotionDrawable(Context context, String name) {
        if (null == context || TextUtils.isEmpty(name)) {
            return R.drawable.emoji_1;
        }

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        if (null == resources || TextUtils.isEmpty(packageName)) {
            return R.drawable.emoji_1;
        }
        // Empty input falls back to emoji_1 above, but a name with no matching drawable yields 0
        // here.
        return resources.getIdentifier(name, "drawable", packageName);
    }

    /**
     * 判断当前位置是不是删除按钮的位置
     *
     * @param position
     * @return
     */
    static boolean isDeleteBtnPosition(int position) {
        return position == DEL_INDEX;
    }

}
