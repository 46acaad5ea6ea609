/*
 * Shows a list of Face items, each as one image loaded from the item's URL into R.id.iv of the
 * adapter_item_face layout; a null item leaves its row unbound.
 */
package com.ellatia.sample.adapter;

import androidx.annotation.NonNull;

import com.ellatia.sample.R;
import com.ellatia.sample.core.http.entity.Face;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.common.StringUtils;

public class FaceAdapter extends BaseRecyclerAdapter<Face> {
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Face item) {
        if (item != null) {
            // A null or empty URL is passed on as an empty string, so the image call never
            // receives null from this line.
            holder.image(R.id.iv, StringUtils.isEmpty(item.getUrl()) ? "" : item.getUrl());
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_item_face;
    }
}
