// Stand-in written for this project: a channel's asset, a bitmap or a video.
package com.lansosdk.box;

public class LSOAsset {
    public static class Video {
        public VideoSource source;
    }

    public BitmapSource bitmapSource;
    public Video video;

    public boolean isBitmap() { return bitmapSource != null; }
    public boolean isVideo() { return video != null && video.source != null; }
}
