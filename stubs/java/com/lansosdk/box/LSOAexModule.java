// Stand-in written for this project: an AE template module, with only what its load listeners touch. Not rebuilt.
package com.lansosdk.box;

import com.lansosdk.aex.AexTemplate;

public class LSOAexModule {
    public interface OnPreparedListener {
        void onPrepared(boolean success, String message);
    }

    public OnPreparedListener onPreparedListener;
    public AexTemplate template;
}
