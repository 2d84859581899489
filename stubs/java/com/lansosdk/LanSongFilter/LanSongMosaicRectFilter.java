// Stand-in written for this project: a mosaic inside a rectangle (normalized). GPU filters are not rebuilt; the rectangle is kept.
package com.lansosdk.LanSongFilter;

public class LanSongMosaicRectFilter extends LanSongFilter {
    public float rectX, rectY, rectWidth, rectHeight;
}
