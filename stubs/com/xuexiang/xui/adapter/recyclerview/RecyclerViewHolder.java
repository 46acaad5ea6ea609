// Stand-in for XUI's RecyclerViewHolder (com.xuexiang:xui, not served): a ViewHolder whose text/image
// helpers fill its row's views by id (images through the ImageLoader stand-in, i.e. Glide).
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.imageview.ImageLoader;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /** A tap on a row: the row's view, its item and its position. */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Sets the text of the TextView with this id. */
    public RecyclerViewHolder text(int viewId, CharSequence text) {
        TextView view = itemView.findViewById(viewId);
        view.setText(text);
        return this;
    }

    /** Loads a URL (or anything Glide takes as a model) into the ImageView with this id. */
    public RecyclerViewHolder image(int viewId, Object urlOrRes) {
        ImageView view = itemView.findViewById(viewId);
        ImageLoader.get().loadImage(view, urlOrRes);
        return this;
    }
}
