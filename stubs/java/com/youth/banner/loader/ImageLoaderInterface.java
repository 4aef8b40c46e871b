// Stand-in for the Banner library's ImageLoaderInterface: makes the view for one banner image and
// fills it from the image's path or URL.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
