// Stand-in for XUI's LoadOption (com.xuexiang:xui, not served): how ImageLoader loads one image:
// the disk-cache strategy, the placeholder shown meanwhile and the size to load at.
package com.xuexiang.xui.widget.imageview.strategy;

import android.graphics.drawable.Drawable;

public class LoadOption {

    private final DiskCacheStrategyEnum mCacheStrategy;
    private Drawable mPlaceholder;
    private int mWidth;
    private int mHeight;

    private LoadOption(DiskCacheStrategyEnum cacheStrategy) {
        mCacheStrategy = cacheStrategy;
    }

    public static LoadOption of(DiskCacheStrategyEnum cacheStrategy) {
        return new LoadOption(cacheStrategy);
    }

    public LoadOption setPlaceholder(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public LoadOption setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public DiskCacheStrategyEnum getCacheStrategy() {
        return mCacheStrategy;
    }

    public Drawable getPlaceholder() {
        return mPlaceholder;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
