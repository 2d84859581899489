// Stand-in written for this project: a rectangle by its top-left corner and size.
package com.lansosdk.box;

public class LSORect {
    public float x, y, width, height;

    public LSORect(float x, float y, float width, float height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }
}
