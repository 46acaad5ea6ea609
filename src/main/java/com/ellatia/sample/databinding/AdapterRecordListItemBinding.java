/*
 * Binds a record list card: an XUIFrameLayout root, also exposed as cardView, with a
 * RadiusImageView and seven TextViews from tvDestroyActer to tvReservedDateTime. inflate inflates
 * the card layout and always returns through bind. bind casts the root and looks up the eight
 * children by id in the order the fields are declared. It throws a NullPointerException naming the
 * first missing one, so no binding is built from an incomplete tree.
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

public final class AdapterRecordListItemBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  @NonNull
  public final XUIFrameLayout cardView;

  @NonNull
  public final RadiusImageView ivImage;

  @NonNull
  public final TextView tvDestroyActer;

  @NonNull
  public final TextView tvDestroyDateTime;

  @NonNull
  public final TextView tvEatUseTxt;

  @NonNull
  public final TextView tvEntityName;

  @NonNull
  public final TextView tvRecipeName;

  @NonNull
  public final TextView tvReservedActer;

  @NonNull
  public final TextView tvReservedDateTime;

  private AdapterRecordListItemBinding(@NonNull XUIFrameLayout rootView,
      @NonNull XUIFrameLayout cardView, @NonNull RadiusImageView ivImage,
      @NonNull TextView tvDestroyActer, @NonNull TextView tvDestroyDateTime,
      @NonNull TextView tvEatUseTxt, @NonNull TextView tvEntityName, @NonNull TextView tvRecipeName,
      @NonNull TextView tvReservedActer, @NonNull TextView tvReservedDateTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivImage = ivImage;
    this.tvDestroyActer = tvDestroyActer;
    this.tvDestroyDateTime = tvDestroyDateTime;
    this.tvEatUseTxt = tvEatUseTxt;
    this.tvEntityName = tvEntityName;
    this.tvRecipeName = tvRecipeName;
    this.tvReservedActer = tvReservedActer;
    this.tvReservedDateTime = tvReservedDateTime;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so that it returns the card root. With attachToParent
    // true, addView does the attaching, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_record_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecordListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id on the view that was absent. For
    // example, id is R.id.tv_eat_use_txt when the image and both destroy fields exist.
    missingId: {
      // The root serves as cardView through a cast alone, so it needs no null check of its own. A
      // root that is not an XUIFrameLayout throws ClassCastException.
      XUIFrameLayout cardView = (XUIFrameLayout) rootView;

      id = R.id.iv_image;
      RadiusImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_destroy_acter;
      TextView tvDestroyActer = rootView.findViewById(id);
      if (tvDestroyActer == null) {
        break missingId;
      }

      id = R.id.tv_destroy_date_time;
      TextView tvDestroyDateTime = rootView.findViewById(id);
      if (tvDestroyDateTime == null) {
        break missingId;
      }

      id = R.id.tv_eat_use_txt;
      TextView tvEatUseTxt = rootView.findViewById(id);
      if (tvEatUseTxt == null) {
        break missingId;
      }

      id = R.id.tv_entity_name;
      TextView tvEntityName = rootView.findViewById(id);
      if (tvEntityName == null) {
        break missingId;
      }

      id = R.id.tv_recipe_name;
      TextView tvRecipeName = rootView.findViewById(id);
      if (tvRecipeName == null) {
        break missingId;
      }

      id = R.id.tv_reserved_acter;
      TextView tvReservedActer = rootView.findViewById(id);
      if (tvReservedActer == null) {
        break missingId;
      }

      id = R.id.tv_reserved_date_time;
      TextView tvReservedDateTime = rootView.findViewById(id);
      if (tvReservedDateTime == null) {
        break missingId;
      }

      // The binding is built only after all eight children are found. rootView and cardView end up
      // as the same view.
      return new AdapterRecordListItemBinding((XUIFrameLayout) rootView, cardView, ivImage,
          tvDestroyActer, tvDestroyDateTime, tvEatUseTxt, tvEntityName, tvRecipeName,
          tvReservedActer, tvReservedDateTime);
    }
    // getResourceName converts the failing id into its resource name, so the exception names the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
