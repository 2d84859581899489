// Stand-in written for this project: green-screen matting, pass 1. GPU filters are not rebuilt.
package com.lansosdk.box.matting;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class SourcePassFilter extends LanSongFilter {
}
