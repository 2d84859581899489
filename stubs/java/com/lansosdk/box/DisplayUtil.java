// Stand-in written for this project: the display's rotation in degrees.
package com.lansosdk.box;

import android.content.Context;
import android.view.WindowManager;

public class DisplayUtil {
    public static int getRotation() {
        Context c = EncoderUtil.appContext;
        if (c == null) return 0;
        return ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
    }
}
