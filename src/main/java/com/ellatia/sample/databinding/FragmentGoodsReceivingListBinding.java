/*
 * Inflates the fragment_goods_receiving_list layout and keeps typed references to its FrameLayout
 * root and six child views. The children are two XUIAlphaButtons, a StatefulLayout, a
 * RecyclerView, a SmartRefreshLayout and a RadiusImageView. Both inflate overloads create the view
 * tree and pass its root to bind. bind resolves each child by ID in declaration order and returns
 * a binding only when all six are found. Otherwise it throws a NullPointerException naming the
 * first ID that could not be resolved.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentGoodsReceivingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XUIAlphaButton btnRecipeType;

  @NonNull
  public final XUIAlphaButton btnType;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadiusImageView rivStartRecognition;

  private FragmentGoodsReceivingListBinding(@NonNull FrameLayout rootView,
      @NonNull XUIAlphaButton btnRecipeType, @NonNull XUIAlphaButton btnType,
      @NonNull StatefulLayout llStateful, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RadiusImageView rivStartRecognition) {
    this.rootView = rootView;
    this.btnRecipeType = btnRecipeType;
    this.btnType = btnType;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rivStartRecognition = rivStartRecognition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsReceivingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsReceivingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, so the returned View is the layout root rather
    // than the parent. Attaching is done explicitly below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_goods_receiving_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsReceivingListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent.
      id = R.id.btn_recipe_type;
      // ClassCastException, not the missing-ID exception, results if this ID belongs to a view
      // that is not an XUIAlphaButton.
      XUIAlphaButton btnRecipeType = (XUIAlphaButton) rootView.findViewById(id);
      if (btnRecipeType == null) {
        break missingId;
      }

      id = R.id.btn_type;
      XUIAlphaButton btnType = (XUIAlphaButton) rootView.findViewById(id);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.ll_stateful;
      StatefulLayout llStateful = (StatefulLayout) rootView.findViewById(id);
      if (llStateful == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.riv_start_recognition;
      RadiusImageView rivStartRecognition = (RadiusImageView) rootView.findViewById(id);
      if (rivStartRecognition == null) {
        break missingId;
      }

      // The casting of rootView assumes a FrameLayout root; any other root class throws
      // ClassCastException.
      return new FragmentGoodsReceivingListBinding((FrameLayout) rootView, btnRecipeType, btnType,
          llStateful, recyclerView, refreshLayout, rivStartRecognition);
    }
    // Example: if both btn_type and riv_start_recognition are absent, the break happens at
    // btn_type, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
