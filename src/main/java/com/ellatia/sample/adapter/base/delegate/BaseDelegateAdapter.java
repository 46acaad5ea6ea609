/*
 * Base for delegate adapters whose rows are RecyclerViewHolder instances, so subclasses only
 * supply a layout for each view type and the binding.
 */
package com.ellatia.sample.adapter.base.delegate;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

public abstract class BaseDelegateAdapter<T> extends XDelegateAdapter<T, RecyclerViewHolder> {

    public BaseDelegateAdapter() {
    }

    public BaseDelegateAdapter(Collection<T> data) {
        super(data);
    }

    public BaseDelegateAdapter(T[] data) {
        super(data);
    }

    /**
     * Inflates the layout that getItemLayoutId returns for this view type, using the inherited
     * inflateView, and wraps it in a new RecyclerViewHolder.
     */
    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflateView(parent, getItemLayoutId(viewType)));
    }

    /**
     * 获取item布局
     *
     * @param viewType item view type
     * @return item布局id
     */
    @LayoutRes
    protected abstract int getItemLayoutId(int viewType);
}
