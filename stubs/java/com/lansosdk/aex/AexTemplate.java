// Stand-in written for this project: a parsed AE template: its images and its length in seconds.
package com.lansosdk.aex;

import java.util.ArrayList;
import java.util.List;

public class AexTemplate {
    public final List<LSOAexImage> images = new ArrayList<>();
    public float durationS;

    public List<LSOAexImage> getImages() { return images; }
    public float getDuration() { return durationS; }
}
