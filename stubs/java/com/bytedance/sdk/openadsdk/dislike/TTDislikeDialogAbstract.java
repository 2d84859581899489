/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, served by no registry), written for
 * this project from its callers: the base of an app's own "not interested" dialog. */
package com.bytedance.sdk.openadsdk.dislike;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** A dialog showing the layout the subclass names. */
public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
