/*
 * Binds a layout whose ScrollView root holds three LinearLayout containers and three
 * StatefulLayout lists, exposing each as a final field. The inflate overloads produce the root and
 * pass it to bind. bind finds all six children in a fixed order and builds the binding. Because
 * lookups stop at the first missing id, a layout lacking several of these views reports only the
 * earliest in lookup order.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * 餐别列表
 */
public final class FragmentSetMealListBinding implements ViewBinding {
  /**
   * bind casts the given view to ScrollView, so the layout root must be a ScrollView or subclass,
   * or binding fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * 餐别父容器
   */
  @NonNull
  public final LinearLayout llBreakfastContainer;

  /**
   * 餐别父容器
   */
  @NonNull
  public final LinearLayout llDinnerContainer;

  /**
   * 餐别父容器
   */
  @NonNull
  public final LinearLayout llLunchContainer;

  /**
   * 餐别列表
   */
  @NonNull
  public final StatefulLayout slBreakfast;

  /**
   * 餐别列表
   */
  @NonNull
  public final StatefulLayout slDinner;

  /**
   * 餐别列表
   */
  @NonNull
  public final StatefulLayout slLunch;

  /**
   * The three containers come before the three lists, matching the lookup order in bind rather
   * than a pairing by section. Swapping two same-typed arguments would still compile but bind the
   * wrong views.
   */
  private FragmentSetMealListBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llBreakfastContainer, @NonNull LinearLayout llDinnerContainer,
      @NonNull LinearLayout llLunchContainer, @NonNull StatefulLayout slBreakfast,
      @NonNull StatefulLayout slDinner, @NonNull StatefulLayout slLunch) {
    this.rootView = rootView;
    this.llBreakfastContainer = llBreakfastContainer;
    this.llDinnerContainer = llDinnerContainer;
    this.llLunchContainer = llLunchContainer;
    this.slBreakfast = slBreakfast;
    this.slDinner = slDinner;
    this.slLunch = slLunch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetMealListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetMealListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_meal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetMealListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids here mix llBreakfastContainer style with sl_breakfast style, and each must match the
    // layout exactly. If both llLunchContainer and sl_dinner are absent, the third lookup breaks
    // with id at R.id.llLunchContainer, and sl_dinner is never checked.
    missingId: {
      id = R.id.llBreakfastContainer;
      LinearLayout llBreakfastContainer = rootView.findViewById(id);
      if (llBreakfastContainer == null) {
        break missingId;
      }

      id = R.id.llDinnerContainer;
      LinearLayout llDinnerContainer = rootView.findViewById(id);
      if (llDinnerContainer == null) {
        break missingId;
      }

      id = R.id.llLunchContainer;
      LinearLayout llLunchContainer = rootView.findViewById(id);
      if (llLunchContainer == null) {
        break missingId;
      }

      id = R.id.sl_breakfast;
      StatefulLayout slBreakfast = rootView.findViewById(id);
      if (slBreakfast == null) {
        break missingId;
      }

      id = R.id.sl_dinner;
      StatefulLayout slDinner = rootView.findViewById(id);
      if (slDinner == null) {
        break missingId;
      }

      id = R.id.sl_lunch;
      StatefulLayout slLunch = rootView.findViewById(id);
      if (slLunch == null) {
        break missingId;
      }

      return new FragmentSetMealListBinding((ScrollView) rootView, llBreakfastContainer,
          llDinnerContainer, llLunchContainer, slBreakfast, slDinner, slLunch);
    }
    // Only the single failing id is named, even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
