// Stand-in written for this project: a blur run as two passes. GPU filters are not rebuilt.
package com.lansosdk.LanSongFilter;

public class LanSongBlurFilter extends LanSongFilter {
    private final LanSongFilter pass1 = new LanSongFilter(), pass2 = new LanSongFilter();

    public LanSongFilter getBlurTime1() { return pass1; }
    public LanSongFilter getBlurTime2() { return pass2; }
}
