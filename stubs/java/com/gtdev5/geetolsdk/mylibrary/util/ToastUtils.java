/* Stand-in for the gtdev5 geetolsdk ToastUtils (the library is served by no registry), written for
 * this project from its callers. */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(String msg) {
        Toast.makeText(SpUtils.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
