// Stand-in written for this project: when a draw pad renders.
package com.lansosdk.box;

public enum DrawPadUpdateMode { AUTO_FLUSH }
