// Stand-in for XUI's ImageLoader (com.xuexiang:xui, not served): loads an image (URL, file, resource)
// into an ImageView asynchronously by handing on to Glide, with the options of a LoadOption.
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, Object path) {
        Glide.with(imageView).load(path).into(imageView);
    }

    public void loadImage(ImageView imageView, Object path, LoadOption option) {
        Glide.with(imageView).load(path).apply(option.getRequestOptions()).into(imageView);
    }
}
