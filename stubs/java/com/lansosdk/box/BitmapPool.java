// Stand-in written for this project: the shared bitmap pool. Nothing in this slice pools bitmaps, so there is nothing to free.
package com.lansosdk.box;

public class BitmapPool {
    private static final BitmapPool instance = new BitmapPool();

    public static BitmapPool getInstance() { return instance; }

    public void clear() { }
}
