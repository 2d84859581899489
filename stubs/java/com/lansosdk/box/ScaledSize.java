// Stand-in written for this project: a layer's drawn size.
package com.lansosdk.box;

public class ScaledSize {
    public float width, height;

    public ScaledSize(float width, float height) { this.width = width; this.height = height; }
}
