// Stand-in written for this project: a mosaic rectangle's state. The GPU mosaic is not rebuilt; frames pass through.
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongMosaicRectFilter;

import java.util.concurrent.atomic.AtomicBoolean;

public class MosaicController {
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    private LanSongMosaicRectFilter filter = new LanSongMosaicRectFilter();
    private float pixelWidth = 0.04f;

    public LanSongMosaicRectFilter getFilter() { return filter; }

    public void setRect(float x, float y, float w, float h) {
        filter.rectX = x; filter.rectY = y; filter.rectWidth = w; filter.rectHeight = h;
    }

    public float getPixelWidth() { return pixelWidth; }
    public void setPixelWidth(float w) { pixelWidth = w; }
    public int process(int texture, int filterTexture, int result) { return result; }
    public void release() { filter = null; }
}
