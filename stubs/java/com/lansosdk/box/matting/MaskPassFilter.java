// Stand-in written for this project: green-screen matting, pass 2. GPU filters are not rebuilt.
package com.lansosdk.box.matting;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class MaskPassFilter extends LanSongFilter {
}
