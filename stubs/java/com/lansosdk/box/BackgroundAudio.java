// Stand-in written for this project: a background-audio file of a segment recording.
package com.lansosdk.box;

public class BackgroundAudio {
    public String path;

    public String getPath() { return path; }
}
