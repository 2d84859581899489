// Stand-in written for this project: a media file of a camera template and whether it has audio.
package com.lansosdk.box;

public class AudioFileProbe {
    public String filePath;

    public boolean hasAudio() {
        VideoSource s = new VideoSource(filePath);
        return s.prepare() && s.hasAudio();
    }
}
