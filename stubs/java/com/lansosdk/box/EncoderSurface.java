// Stand-in written for this project: an EGL surface on an encoder's input Surface. Nothing is drawn to it, and it carries no audio.
package com.lansosdk.box;

import android.view.Surface;

public class EncoderSurface extends EglWindowSurface {
    public EncoderSurface(RenderContext context, Surface surface) { super(context, surface, false); }

    public boolean hasAudio() { return false; }
}
