package com.fensazo.wsjtds.emoji;

import android.content.Context;

import com.fensazo.wsjtds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情数据：面板上的普通表情，以及表情代码到图片名的对照
 */
public class EmotionConstants {

    private static final List<EmoticonModel> NORMAL_EMOTIONS = new ArrayList<>();

    // 完整代码（如 "[/e1_1:[微笑]]"）对应的图片资源名
    private static final Map<String, String> EMOTION_MAP = new HashMap<>();

    /**
     * Reads the descriptions from R.array.emotion_names once. The i-th (from 1) gets id i and the
     * image emoji_i. A last cell, the delete key, gets id EmotionUtils.DEL_INDEX and the image
     * emoji_del, and is left out of the code table.
     */
    public static synchronized void init(Context context) {
        // Runs once per process; later calls return at once. A changed emotion_names array
        // therefore takes effect only after a restart.
        if (!NORMAL_EMOTIONS.isEmpty()) {
            return;
        }
        String[] names = context.getResources().getStringArray(R.array.emotion_names);
        for (int i = 1; i <= names.length; i++) {
            // Ids and image names follow array position. With 3 names that is emoji_1 to emoji_3,
            // then emoji_del.
            EmoticonModel model = newModel(String.valueOf(i), "emoji_" + i, names[i - 1]);
            NORMAL_EMOTIONS.add(model);
            EMOTION_MAP.put(model.getFullCode(), model.getCode());
        }
        // Added after the loop, so it is always the last cell and never enters EMOTION_MAP.
        NORMAL_EMOTIONS.add(newModel(String.valueOf(EmotionUtils.DEL_INDEX), "emoji_del", "[删除]"));
    }

    private static EmoticonModel newModel(String id, String code, String desc) {
        EmoticonModel model = new EmoticonModel();
        model.setId(id);
        model.setCode(code);
        model.setDesc(desc);
        return model;
    }

    /**
     * "inner://emoji_N" for a known full code, null for any other text (or before init).
     */
    public static String getImgByName(String fullCode) {
        String name = EMOTION_MAP.get(fullCode);
        return name == null ? null : EmotionUtils.INNER + name;
    }

    public static List<EmoticonModel> getNormalEmotions() {
        // Returns the live list, not a copy, so changes made by one caller affect every later
        // caller.
        return NORMAL_EMOTIONS;
    }
}
