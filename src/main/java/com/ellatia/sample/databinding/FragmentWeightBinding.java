/*
 * Binds the weighing layout: three buttons and two text views under a LinearLayout root. The two
 * inflate overloads build the view tree and delegate to bind. bind resolves the five children by
 * id in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first absent id. It uses ids such as btn_tare and tv_weight that
 * the reserve-sample binding also uses, but each lookup searches only under the root it is given.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;

/**
 * 称重
 */
public final class FragmentWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForceZero;

  @NonNull
  public final Button btnTare;

  @NonNull
  public final Button btnZero;

  /**
   * Assigned from the generic findViewById, so a TextView subclass under tv_tare also satisfies
   * the assignment.
   */
  @NonNull
  public final TextView tvTare;

  /**
   * 重量输出框
   */
  @NonNull
  public final TextView tvWeight;

  private FragmentWeightBinding(@NonNull LinearLayout rootView, @NonNull Button btnForceZero,
      @NonNull Button btnTare, @NonNull Button btnZero, @NonNull TextView tvTare,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.btnForceZero = btnForceZero;
    this.btnTare = btnTare;
    this.btnZero = btnZero;
    this.tvTare = tvTare;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout parameters are dropped, and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If tv_tare is missing, the three buttons are found first, id stays at R.id.tv_tare, and
    // tv_weight is never searched.
    missingId: {
      id = R.id.btn_force_zero;
      Button btnForceZero = rootView.findViewById(id);
      if (btnForceZero == null) {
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

      id = R.id.tv_tare;
      TextView tvTare = rootView.findViewById(id);
      if (tvTare == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      return new FragmentWeightBinding((LinearLayout) rootView, btnForceZero, btnTare, btnZero,
          tvTare, tvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
