/*
 * Binds a recipe list card: an XUIFrameLayout root, also exposed as cardView, with a
 * RadiusImageView picture and seven TextViews for category, creation time, creator, name, type,
 * update time and user name. inflate builds the card from its layout and always finishes in bind.
 * bind casts the root, then finds the eight children by id in the order the fields are declared.
 * It throws a NullPointerException naming the first absent child, so a binding is returned only
 * when every child exists.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class AdapterRecipeListItemBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  @NonNull
  public final XUIFrameLayout cardView;

  @NonNull
  public final RadiusImageView ivPicture;

  @NonNull
  public final TextView tvCateName;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateUserName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvUseName;

  private AdapterRecipeListItemBinding(@NonNull XUIFrameLayout rootView,
      @NonNull XUIFrameLayout cardView, @NonNull RadiusImageView ivPicture,
      @NonNull TextView tvCateName, @NonNull TextView tvCreateTime,
      @NonNull TextView tvCreateUserName, @NonNull TextView tvName, @NonNull TextView tvType,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvUseName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivPicture = ivPicture;
    this.tvCateName = tvCateName;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateUserName = tvCreateUserName;
    this.tvName = tvName;
    this.tvType = tvType;
    this.tvUpdateTime = tvUpdateTime;
    this.tvUseName = tvUseName;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecipeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecipeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the card root rather than the parent.
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.adapter_recipe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecipeListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always names the lookup under way, so leaving the block early carries the failing id to
    // the error path. For example, id is R.id.tv_type when the first five children are found.
    missingId: {
      // cardView is the root itself, taken by cast rather than lookup, so it is never reported
      // missing. A root of another type throws ClassCastException.
      XUIFrameLayout cardView = (XUIFrameLayout) rootView;

      id = R.id.iv_picture;
      RadiusImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_cate_name;
      TextView tvCateName = rootView.findViewById(id);
      if (tvCateName == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_create_user_name;
      TextView tvCreateUserName = rootView.findViewById(id);
      if (tvCreateUserName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_use_name;
      TextView tvUseName = rootView.findViewById(id);
      if (tvUseName == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeed. rootView and cardView are the
      // same object.
      return new AdapterRecipeListItemBinding((XUIFrameLayout) rootView, cardView, ivPicture,
          tvCateName, tvCreateTime, tvCreateUserName, tvName, tvType, tvUpdateTime, tvUseName);
    }
    // The message carries the resource name of the failing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
