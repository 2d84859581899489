// Stand-in written for this project: the two-channel layouts.
package com.lansosdk.box;

public enum LSOChannelMode { NONE, TOP_BOTTOM, LEFT_RIGHT, BACK_FRONT, ONLY_CHANNEL1, ONLY_CHANNEL2 }
