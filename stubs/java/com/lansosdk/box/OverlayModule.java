// Stand-in written for this project: a template's MV overlay and its media.
package com.lansosdk.box;

public class OverlayModule {
    public AudioFileProbe sourceInfo;

    /** The overlay's audio file, or null when it has none. */
    public Object getAudioSource() { return sourceInfo != null && sourceInfo.hasAudio() ? sourceInfo.filePath : null; }
}
