/*
 * Collects the close icon, table container and title of the dialog_meal_info layout into one
 * immutable holder whose root is a LinearLayout. Both inflate overloads delegate to bind. bind
 * resolves the three children in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing ID. Callers reach the container and title through
 * the public fields and the whole tree through getRoot.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;

/**
 * ViewBinding for {@code dialog_meal_info.xml}.
 */
public final class DialogMealInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTableContainer;

  @NonNull
  public final TextView tvTitle;

  private DialogMealInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llTableContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llTableContainer = llTableContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMealInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMealInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to derive layout params; adding to the parent is done by the
    // branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_meal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMealInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so whichever lookup breaks out leaves its own ID here
    // for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_table_container;
      // ll_table_container is bound as a LinearLayout; the layout must declare it with that type
      // or a subclass, or the implicit cast fails.
      LinearLayout llTableContainer = rootView.findViewById(id);
      if (llTableContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type cannot be bound.
      return new DialogMealInfoBinding((LinearLayout) rootView, ivClose, llTableContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
