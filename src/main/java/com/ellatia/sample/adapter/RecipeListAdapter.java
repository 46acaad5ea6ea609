/*
 * Binds each Recipe to an adapter_recipe_list_item row: the name and user name are shown as they
 * are, the other fields get Chinese labels in front of them, and the picture URL is loaded into
 * R.id.iv_picture.
 */
package com.ellatia.sample.adapter;

import androidx.annotation.NonNull;

import com.ellatia.sample.R;
import com.ellatia.sample.core.http.entity.Recipe;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.common.StringUtils;

public class RecipeListAdapter extends BaseRecyclerAdapter<Recipe> {

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, Recipe item) {
        holder.text(R.id.tv_name, item.getName());
        holder.text(R.id.tv_use_name, item.getUse_name());
        holder.text(R.id.tv_cate_name, "菜品分类：" + item.getCate_name());
        // Type 0 shows the non-young-children label; any other value, not only 1, shows the
        // young-children label.
        holder.text(R.id.tv_type, "食用群体：" + (item.getType() == 0 ? "非幼儿" : "幼儿"));
        holder.text(R.id.tv_create_time, "创建日期：" + item.getCreate_time());
        holder.text(R.id.tv_update_time, "更新日期：" + item.getUpdate_time());
        holder.text(R.id.tv_create_user_name, "学校：" + item.getCreate_user_name());
        // A null or empty picture URL is turned into an empty string before loading.
        holder.image(R.id.iv_picture, StringUtils.isEmpty(item.getPicture()) ? "" : item.getPicture());

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_recipe_list_item;
    }
}
