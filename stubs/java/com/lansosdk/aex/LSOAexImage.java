// Stand-in written for this project: an image of an AE template and when it shows, in seconds.
package com.lansosdk.aex;

public class LSOAexImage {
    public float startTimeS, durationS;
}
