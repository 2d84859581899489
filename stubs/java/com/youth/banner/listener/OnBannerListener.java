// A small stand-in for the youth Banner 1.4 library, written for this project: the click callback.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
