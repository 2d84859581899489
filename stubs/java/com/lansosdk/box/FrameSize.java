// Stand-in written for this project: a frame's size in pixels.
package com.lansosdk.box;

public class FrameSize {
    public int width, height;

    public FrameSize(int width, int height) { this.width = width; this.height = height; }
}
