// Stand-in written for this project: listener for microphone PCM slices.
package com.lansosdk.box;

public interface MicSampleListener {
    void onMicData(byte[] data);
}
