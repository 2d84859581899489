// Stand-in written for this project: a media track's description for MediaTrackLayer. Its engine is not
// rebuilt; this describes no media.
package com.lansosdk.box;

public class TimelineSource {
    public String audioPath;

    public String getAudioPath() { return audioPath; }
    public long getDurationUs() { return 0; }
    public long getSeekThreshold() { return 0; }
    public boolean needsYuvDecode() { return false; }
    public FrameSource getFrameSource() { return null; }
}
