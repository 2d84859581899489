// Stand-in written for this project: an audio layer of the segment camera. Not rebuilt.
package com.lansosdk.box;

public class LSOCamAudioLayer {
    public void release() { }
}
