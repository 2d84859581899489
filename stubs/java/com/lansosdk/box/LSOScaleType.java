// Stand-in written for this project: how a layer is sized in its view.
package com.lansosdk.box;

public enum LSOScaleType { NONE, ORIGINAL, VIDEO_SCALE_TYPE, CROP_FILL_COMPOSITION, FILL_COMPOSITION }
