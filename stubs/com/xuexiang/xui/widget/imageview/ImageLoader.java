// Stand-in for XUI's ImageLoader (com.xuexiang:xui, not served): loads an image (URL, file, resource)
// into an ImageView asynchronously by handing on to Glide, with the options of a LoadOption.
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
        RequestOptions options = new RequestOptions();
        if (option.getCacheStrategy() != null) {
            options = options.diskCacheStrategy(option.getCacheStrategy().getStrategy());
        }
        if (option.getPlaceholder() != null) {
            options = options.placeholder(option.getPlaceholder());
        }
        if (option.getWidth() > 0 && option.getHeight() > 0) {
            options = options.override(option.getWidth(), option.getHeight());
        }
        Glide.with(imageView).load(path).apply(options).into(imageView);
    }
}
