// Stand-in written for this project: the template's background video layer. Layer drawing and playback are not rebuilt.
package com.lansosdk.box;

import android.content.Context;

public class VideoLayer {
    public final AudioFileProbe sourceInfo;

    public VideoLayer(Context context, AudioFileProbe source) { sourceInfo = source; }

    public void setDrawSize(int width, int height, int surfaceWidth, int surfaceHeight) { }
    public void setup() { }
    public void prepare() { }
    public void setScaleType(LSOScaleType type) { }
    public void setTimeUs(long timeUs) { }
    public void drawToTexture() { }
    public void drawToScreen() { }
    public void pause() { }
    public void resume() { }
    public void setVolume(float volume) { }
    public void refreshAudio() { }
    public void release() { }
}
