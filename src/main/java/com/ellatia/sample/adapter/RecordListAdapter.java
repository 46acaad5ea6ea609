/*
 * Binds each ReservedRecord to an adapter_record_list_item row, showing the recipe, the
 * sample-keeping and destruction people and dates, the school with labels, and the first image. It
 * can also report a long press on a row through a listener that the caller sets with
 * setOnItemLongClickListener.
 */
package com.ellatia.sample.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.ellatia.sample.R;
import com.ellatia.sample.core.http.entity.ReservedRecord;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class RecordListAdapter extends BaseRecyclerAdapter<ReservedRecord> {

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, ReservedRecord item) {
        holder.text(R.id.tv_recipe_name, item.getRecipe_name());
        holder.text(R.id.tv_eat_use_txt, item.getEat_use_txt());
        holder.text(R.id.tv_reserved_acter, "留样人员：" + item.getReserved_acter());
        holder.text(R.id.tv_destroy_acter, "销毁人员：" + item.getDestroy_acter());
        holder.text(R.id.tv_reserved_date_time, "留样日期：" + item.getReserved_date_time());
        holder.text(R.id.tv_destroy_date_time, "销毁日期：" + item.getDestroy_date_time());
        holder.text(R.id.tv_entity_name, "学校：" + item.getEntity_name());
        // Only the first image is shown; an empty list loads an empty string instead.
        holder.image(R.id.iv_image, item.getImages().size()>0? item.getImages().get(0): "");
        // The handler is attached only if a listener is already set when this row is bound, so the
        // listener must be set before rows are bound for them to react.
        if(mOnItemLongClickListener!=null){
            holder.itemView.setOnLongClickListener(v -> {
                // The listener receives the item and position captured when this row was bound.
                mOnItemLongClickListener.onItemLongClick(holder.itemView, item, position);
                // Returning true consumes the long press so no other handling follows.
                return true;
            });
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<ReservedRecord> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    private OnItemLongClickListener<ReservedRecord> mOnItemLongClickListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_record_list_item;
    }

    public interface OnItemLongClickListener<T>{
        void onItemLongClick(View view, T data, int pos);
    }
}
