/*
 * Delegate adapter that always shows exactly one row, laid out by a SingleLayoutHelper and
 * inflated from the layout id given to the constructor. Subclasses provide the binding of that
 * row.
 */
package com.ellatia.sample.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {
    private int mLayoutId;

    public SingleDelegateAdapter(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the
     * RecyclerView adds the view itself.
     */
    protected View inflateView(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflateView(parent, mLayoutId));
    }

    /**
     * The count is fixed at one, whatever data a subclass holds.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
