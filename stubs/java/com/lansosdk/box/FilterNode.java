// Stand-in written for this project: one filter in a layer's chain. GPU filters are not rebuilt; the input passes through.
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class FilterNode {
    public final LanSongFilter filter;

    public FilterNode(LanSongFilter filter) { this.filter = filter; }

    public int render(int width, int height, int texture) { return texture; }
    public void release() { }
}
