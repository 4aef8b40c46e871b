// Stand-in for the Banner library's ImageLoader: an ImageLoaderInterface whose views are plain
// ImageViews; subclasses only load the image into them.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
