/*
 * Binds the item_product layout, exposing its five SuperTextView children as final fields
 * alongside the LinearLayout root. inflate builds the tree and forwards it to bind, which looks up
 * each child by ID and constructs the binding only when all five are present.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView stvAdultNum;

  @NonNull
  public final SuperTextView stvChildNum;

  @NonNull
  public final SuperTextView stvJuniorNum;

  @NonNull
  public final SuperTextView stvPrimaryNum;

  @NonNull
  public final SuperTextView stvProductName;

  private ItemProductBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView stvAdultNum,
      @NonNull SuperTextView stvChildNum, @NonNull SuperTextView stvJuniorNum,
      @NonNull SuperTextView stvPrimaryNum, @NonNull SuperTextView stvProductName) {
    this.rootView = rootView;
    this.stvAdultNum = stvAdultNum;
    this.stvChildNum = stvChildNum;
    this.stvJuniorNum = stvJuniorNum;
    this.stvPrimaryNum = stvPrimaryNum;
    this.stvProductName = stvProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so this method controls attachment itself. The parent still
    // supplies layout params, and asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call. id then still holds the ID whose lookup
    // returned null, so the first gap in the order adult, child, junior, primary, product name is
    // the one reported.
    missingId: {
      id = R.id.stv_adult_num;
      SuperTextView stvAdultNum = rootView.findViewById(id);
      if (stvAdultNum == null) {
        break missingId;
      }

      id = R.id.stv_child_num;
      SuperTextView stvChildNum = rootView.findViewById(id);
      if (stvChildNum == null) {
        break missingId;
      }

      id = R.id.stv_junior_num;
      SuperTextView stvJuniorNum = rootView.findViewById(id);
      if (stvJuniorNum == null) {
        break missingId;
      }

      id = R.id.stv_primary_num;
      SuperTextView stvPrimaryNum = rootView.findViewById(id);
      if (stvPrimaryNum == null) {
        break missingId;
      }

      id = R.id.stv_product_name;
      SuperTextView stvProductName = rootView.findViewById(id);
      if (stvProductName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ItemProductBinding((LinearLayout) rootView, stvAdultNum, stvChildNum, stvJuniorNum,
          stvPrimaryNum, stvProductName);
    }
    // getResourceName turns the int ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
