// Stand-in written for this project: the base of timed animations drawn over a texture.
package com.lansosdk.box;

public abstract class LSOAnimationOld {
    protected long startTimeUs, durationUs;

    public boolean isInTimeRange(long timeUs) { return timeUs >= startTimeUs && timeUs <= startTimeUs + durationUs; }

    protected abstract void releaseAnimation();
    protected abstract void setViewRect(int x, int y, int width, int height);
    public abstract int draw(int texture, Layer layer, long timeUs);
}
