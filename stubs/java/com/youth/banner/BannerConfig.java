// A small stand-in for the youth Banner 1.4 library, written for this project: only the constants
// the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per image, the current one lit. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
