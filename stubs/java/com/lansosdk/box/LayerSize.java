// Stand-in written for this project: a fitted size, a the width and b the height.
package com.lansosdk.box;

public class LayerSize {
    public float a, b;

    public LayerSize(float a, float b) { this.a = a; this.b = b; }
}
