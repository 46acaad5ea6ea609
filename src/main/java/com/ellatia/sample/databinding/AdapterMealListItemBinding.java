/*
 * Binds a meal list card: a CardView root with a RadiusImageView picture, a RoundButton and three
 * TextViews for food, name and print status. inflate builds the card from its layout and hands the
 * root to bind. bind finds the five children by id in a fixed order (picture, button, food, name,
 * print status). It throws a NullPointerException naming the first one missing, so a partial
 * binding is never returned.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class AdapterMealListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadiusImageView ivPicture;

  @NonNull
  public final RoundButton rbShow;

  @NonNull
  public final TextView tvFood;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrintStatus;

  private AdapterMealListItemBinding(@NonNull CardView rootView,
      @NonNull RadiusImageView ivPicture, @NonNull RoundButton rbShow, @NonNull TextView tvFood,
      @NonNull TextView tvName, @NonNull TextView tvPrintStatus) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.rbShow = rbShow;
    this.tvFood = tvFood;
    this.tvName = tvName;
    this.tvPrintStatus = tvPrintStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMealListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMealListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the card root as the inflater's result. Attaching happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_meal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMealListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break exits with the failing id. For example, id
    // is R.id.tv_food when the picture and button exist but the food text does not.
    missingId: {
      id = R.id.iv_picture;
      RadiusImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.rb_show;
      RoundButton rbShow = rootView.findViewById(id);
      if (rbShow == null) {
        break missingId;
      }

      id = R.id.tv_food;
      TextView tvFood = rootView.findViewById(id);
      if (tvFood == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_print_status;
      TextView tvPrintStatus = rootView.findViewById(id);
      if (tvPrintStatus == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point. The root is cast to CardView, which throws
      // ClassCastException for any other root type.
      return new AdapterMealListItemBinding((CardView) rootView, ivPicture, rbShow, tvFood, tvName,
          tvPrintStatus);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
