/*
 * Delegate adapter with one item layout and a LayoutHelper supplied by the caller, both fixed at
 * construction; subclasses still bind each item's data. The constructors differ only in how the
 * initial data is passed to the parent.
 */
package com.ellatia.sample.adapter.base.delegate;

import androidx.annotation.LayoutRes;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.Collection;

public abstract class SimpleDelegateAdapter<T> extends BaseDelegateAdapter<T> {
    private int mLayoutId;
    private LayoutHelper mLayoutHelper;

    public SimpleDelegateAdapter(@LayoutRes int layoutId, LayoutHelper layoutHelper) {
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(@LayoutRes int layoutId, LayoutHelper layoutHelper, Collection<T> data) {
        super(data);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(@LayoutRes int layoutId, LayoutHelper layoutHelper, T[] data) {
        super(data);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    /**
     * Every view type gets the same layout id that was given to the constructor.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return mLayoutId;
    }

    /**
     * Returns the LayoutHelper instance that was passed in on every call rather than building a
     * new one.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }
}
