// Stand-in written for this project: named places for a layer in its view.
package com.lansosdk.box;

public enum LSOLayerPosition { NONE, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, LEFT, RIGHT, TOP, BOTTOM, CENTER }
