// A small stand-in for the youth Banner 1.4 library, written for this project. The app's loader
// (util.GlideImageLoader) extends it and draws each image the banner shows.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path is one entry of the list given to Banner.setImages: a URL string or a resource id. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
