/*
 * Base for vlayout sections backed by a list fixed at construction. getItemCount reports the
 * list's size, onBindViewHolder hands each position's item to bindData, and subclasses make
 * holders in getViewHolder, usually through inflateView. No method here changes the list
 * afterwards.
 */
package com.ellatia.sample.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A vlayout section that holds a list of items: one row per item, each bound by bindData.
 * Subclasses make the rows' view holders.
 */
public abstract class XDelegateAdapter<T, V extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<V> {

    /**
     * The constructors copy the given items in, so later changes to the caller's collection or
     * array do not show here.
     */
    private final List<T> mData = new ArrayList<>();

    public XDelegateAdapter() {
    }

    public XDelegateAdapter(Collection<T> data) {
        mData.addAll(data);
    }

    public XDelegateAdapter(T[] data) {
        mData.addAll(Arrays.asList(data));
    }

    protected abstract V getViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Binds the item at position to its row.
     */
    protected abstract void bindData(@NonNull V holder, int position, T item);

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself. parent is passed
     * only so the row's layout params are applied.
     */
    protected View inflateView(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
