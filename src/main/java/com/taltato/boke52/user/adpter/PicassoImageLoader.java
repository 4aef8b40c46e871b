/*
 * Image loader for the image picker that draws a local file with Picasso, scaled to fit the
 * requested size.
 */
package com.taltato.boke52.user.adpter;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图片选择器的图片加载
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // centerInside keeps the aspect ratio, so a 4000x3000 photo with a 200x200 request becomes
        // 200x150.
        Picasso.with(activity)
                .load(new File(path))
                .resize(width, height)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
