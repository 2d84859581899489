// Stand-in written for this project: a camera layer of a channel render. The camera is not rebuilt: the layer is ready but shows no picture.
package com.lansosdk.box;

import android.content.Context;

public class LSOCameraLayer extends LSOFakeLayer {
    private final int cameraId;

    public LSOCameraLayer(Context context, int cameraId, int width, int height) {
        super(9);
        this.cameraId = cameraId;
        setAssetInfo(null, width, height, Long.MAX_VALUE);
    }

    public int getCameraId() { return cameraId; }
    public boolean ensureFilterSet() { return true; }
}
