// Stand-in written for this project: RGBA to YUV 4:2:0 (BT.601), a luma plane and interleaved U,V (NV12).
package com.lansosdk.LanSongAe.util;

public class YuvConverter {
    public static void rgbaToYuv(byte[] rgba, int stride, int width, int height, byte[] y, byte[] uv) {
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = j * stride + i * 4;
                int r = rgba[p] & 0xff, g = rgba[p + 1] & 0xff, b = rgba[p + 2] & 0xff;
                y[j * width + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int q = j / 2 * width + i;
                    uv[q] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    uv[q + 1] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }
}
