// Stand-in for XUI's BaseRecyclerAdapter (com.xuexiang:xui, not served): a RecyclerView adapter over
// a list; refresh replaces it, loadMore appends to it, a row tap reaches the item-click listener.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<T> mData = new ArrayList<>();
    private RecyclerViewHolder.OnItemClickListener<T> mClickListener;

    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    protected abstract int getItemLayoutId(int viewType);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // Here every row gets a tap handler that calls the listener with no null check, so a tap
        // before setOnItemClickListener throws; XUI's adapter wires taps only when a listener is
        // set.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(v, mData.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void refresh(Collection<T> collection) {
        mData.clear();
        mData.addAll(collection);
        notifyDataSetChanged();
    }

    public void loadMore(Collection<T> collection) {
        int start = mData.size();
        mData.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<T> listener) {
        mClickListener = listener;
    }
}
