// Stand-in written for this project: one filter pass into its own target. GPU filters are not rebuilt; the input passes through.
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class LayerPass {
    private int texture = -1;

    public LayerPass(int width, int height, int viewWidth, int viewHeight) { }

    public void setFilter(LanSongFilter filter) { }
    public void setInputTexture(int texture) { this.texture = texture; }
    public int render() { return texture; }
    public int render(int texture) { this.texture = texture; return texture; }
    public int getTextureId() { return texture; }
    public void release() { }
}
