// Stand-in for XUI's LoadOption (com.xuexiang:xui, not served): how ImageLoader loads one image (disk
// cache, placeholder, size), kept as Glide's RequestOptions.
package com.xuexiang.xui.widget.imageview.strategy;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class LoadOption {

    private RequestOptions mOptions;

    private LoadOption(RequestOptions options) {
        mOptions = options;
    }

    public static LoadOption of(DiskCacheStrategyEnum cacheStrategy) {
        return new LoadOption(new RequestOptions().diskCacheStrategy(cacheStrategy.getStrategy()));
    }

    public LoadOption setPlaceholder(Drawable placeholder) {
        mOptions = mOptions.placeholder(placeholder);
        return this;
    }

    public LoadOption setSize(int width, int height) {
        mOptions = mOptions.override(width, height);
        return this;
    }

    public RequestOptions getRequestOptions() {
        return mOptions;
    }
}
