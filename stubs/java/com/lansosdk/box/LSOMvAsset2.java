// Stand-in written for this project: an MV asset whose RGBA frames are read with FrameDataSource.
package com.lansosdk.box;

public class LSOMvAsset2 {
    public String name;
    public VideoSource asset;
    public int width, height;
    private FrameDataSource frames;

    public long getDurationUs() { return asset.getDurationUs(); }

    public void prepare() { if (frames == null) frames = new FrameDataSource(asset.filePath); }

    public void readFrame(long timeUs, byte[] rgba) { if (frames != null) frames.readFrameAt(timeUs, rgba); }

    public void release() {
        if (frames != null) frames.close();
        frames = null;
    }
}
