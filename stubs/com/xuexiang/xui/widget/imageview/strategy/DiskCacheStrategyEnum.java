// Stand-in for XUI's DiskCacheStrategyEnum (com.xuexiang:xui, not served): how a loaded image is
// cached on disk, mapped onto Glide's DiskCacheStrategy.
package com.xuexiang.xui.widget.imageview.strategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum DiskCacheStrategyEnum {
    ALL(DiskCacheStrategy.ALL);

    private final DiskCacheStrategy mStrategy;

    DiskCacheStrategyEnum(DiskCacheStrategy strategy) {
        mStrategy = strategy;
    }

    public DiskCacheStrategy getStrategy() {
        return mStrategy;
    }
}
