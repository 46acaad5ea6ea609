/*
 * Binds the reserve-sample layout to typed fields so a screen can reach its fifteen child views
 * and its root without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * each child by id and hands them all to the private constructor. Every field is final and set
 * once, so a binding keeps the views it was built from and does not follow later replacements in
 * the tree.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 预约送样Tab
 */
public final class FragmentReserveSampleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout, so a layout whose
   * root is another type fails in bind with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForceZero;

  @NonNull
  public final SuperButton btnSubmit;

  @NonNull
  public final Button btnTare;

  @NonNull
  public final Button btnZero;

  @NonNull
  public final AppCompatImageView ivPhoto;

  /**
   * 食堂选择器
   */
  @NonNull
  public final LinearLayout llCanteens;

  /**
   * 食堂选择器spinner
   */
  @NonNull
  public final Spinner spinnerCanteens;

  /**
   * 食堂餐别选择器spinner
   */
  @NonNull
  public final Spinner spinnerMeal;

  @NonNull
  public final SuperTextView stvDestroyActer;

  @NonNull
  public final SuperTextView stvRecipeName;

  @NonNull
  public final SuperTextView stvReservedActer;

  /**
   * Assigned from the generic findViewById, so the element with this id must be a TextureView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextureView textureView1;

  /**
   * 皮重
   */
  @NonNull
  public final TextView tvTare;

  @NonNull
  public final TextView tvUnit;

  /**
   * 当前重量
   */
  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor stores the references without further checks.
   */
  private FragmentReserveSampleBinding(@NonNull LinearLayout rootView, @NonNull Button btnForceZero,
      @NonNull SuperButton btnSubmit, @NonNull Button btnTare, @NonNull Button btnZero,
      @NonNull AppCompatImageView ivPhoto, @NonNull LinearLayout llCanteens,
      @NonNull Spinner spinnerCanteens, @NonNull Spinner spinnerMeal,
      @NonNull SuperTextView stvDestroyActer, @NonNull SuperTextView stvRecipeName,
      @NonNull SuperTextView stvReservedActer, @NonNull TextureView textureView1,
      @NonNull TextView tvTare, @NonNull TextView tvUnit, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.btnForceZero = btnForceZero;
    this.btnSubmit = btnSubmit;
    this.btnTare = btnTare;
    this.btnZero = btnZero;
    this.ivPhoto = ivPhoto;
    this.llCanteens = llCanteens;
    this.spinnerCanteens = spinnerCanteens;
    this.spinnerMeal = spinnerMeal;
    this.stvDestroyActer = stvDestroyActer;
    this.stvRecipeName = stvRecipeName;
    this.stvReservedActer = stvReservedActer;
    this.textureView1 = textureView1;
    this.tvTare = tvTare;
    this.tvUnit = tvUnit;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReserveSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReserveSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes yield matching LayoutParams.
    // Attaching is kept false because the inflater would otherwise return the parent rather than
    // the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_reserve_sample, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The view is added before bind runs,
      // so a missing child makes bind throw after the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReserveSampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the view that
    // failed. For example, if btn_tare is absent, btn_force_zero and btn_submit are found, id
    // stays at R.id.btn_tare, and the remaining twelve lookups are skipped.
    missingId: {
      id = R.id.btn_force_zero;
      Button btnForceZero = rootView.findViewById(id);
      if (btnForceZero == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      SuperButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_tare;
      Button btnTare = rootView.findViewById(id);
      if (btnTare == null) {
        break missingId;
      }

      id = R.id.btn_zero;
      Button btnZero = rootView.findViewById(id);
      if (btnZero == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_canteens;
      LinearLayout llCanteens = rootView.findViewById(id);
      if (llCanteens == null) {
        break missingId;
      }

      id = R.id.spinner_canteens;
      Spinner spinnerCanteens = rootView.findViewById(id);
      if (spinnerCanteens == null) {
        break missingId;
      }

      id = R.id.spinner_meal;
      Spinner spinnerMeal = rootView.findViewById(id);
      if (spinnerMeal == null) {
        break missingId;
      }

      id = R.id.stv_destroy_acter;
      SuperTextView stvDestroyActer = rootView.findViewById(id);
      if (stvDestroyActer == null) {
        break missingId;
      }

      id = R.id.stv_recipe_name;
      SuperTextView stvRecipeName = rootView.findViewById(id);
      if (stvRecipeName == null) {
        break missingId;
      }

      id = R.id.stv_reserved_acter;
      SuperTextView stvReservedActer = rootView.findViewById(id);
      if (stvReservedActer == null) {
        break missingId;
      }

      id = R.id.texture_view1;
      TextureView textureView1 = rootView.findViewById(id);
      if (textureView1 == null) {
        break missingId;
      }

      id = R.id.tv_tare;
      TextView tvTare = rootView.findViewById(id);
      if (tvTare == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every constructor argument is
      // non-null.
      return new FragmentReserveSampleBinding((LinearLayout) rootView, btnForceZero, btnSubmit,
          btnTare, btnZero, ivPhoto, llCanteens, spinnerCanteens, spinnerMeal, stvDestroyActer,
          stvRecipeName, stvReservedActer, textureView1, tvTare, tvUnit, tvWeight);
    }
    // Converts the numeric id into its package:type/entry resource name for the message; this runs
    // only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
