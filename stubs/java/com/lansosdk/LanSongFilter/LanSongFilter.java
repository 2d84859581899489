// Stand-in written for this project: the GPU filter base. GPU filters are not rebuilt.
package com.lansosdk.LanSongFilter;

public class LanSongFilter {
}
