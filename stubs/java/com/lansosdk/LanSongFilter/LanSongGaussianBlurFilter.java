// Stand-in written for this project: a Gaussian blur run as two passes. GPU filters are not rebuilt.
package com.lansosdk.LanSongFilter;

public class LanSongGaussianBlurFilter extends LanSongFilter {
    private final LanSongFilter pass1 = new LanSongFilter(), pass2 = new LanSongFilter();

    public LanSongFilter getBlurBody1() { return pass1; }
    public LanSongFilter getBlurBody2() { return pass2; }
}
