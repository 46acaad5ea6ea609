/*
 * Turns fragment_record_list, rooted in a FrameLayout, into typed references to three
 * XUIAlphaButtons, a StatefulLayout, a RecyclerView and a SmartRefreshLayout. The inflate methods
 * build the tree and pass its root to bind. bind finds each child by id and hands them, with the
 * root cast to FrameLayout, to the private constructor. Only bind reaches that constructor, and
 * only after all six lookups succeed, so every field of a built instance is non-null.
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
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentRecordListBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XUIAlphaButton btnCanteens;

  @NonNull
  public final XUIAlphaButton btnDateEnd;

  @NonNull
  public final XUIAlphaButton btnDateStart;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Located by the refreshLayout id within the tree, not taken from the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentRecordListBinding(@NonNull FrameLayout rootView,
      @NonNull XUIAlphaButton btnCanteens, @NonNull XUIAlphaButton btnDateEnd,
      @NonNull XUIAlphaButton btnDateStart, @NonNull StatefulLayout llStateful,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnCanteens = btnCanteens;
    this.btnDateEnd = btnDateEnd;
    this.btnDateStart = btnDateStart;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the FrameLayout root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the FrameLayout root; inflate would return the parent if it
    // attached.
    View root = inflater.inflate(R.layout.fragment_record_list, parent, false);
    // A true attachToParent needs a non-null parent, or addView below fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run as btn_canteens, btn_date_end, btn_date_start, ll_stateful, recyclerView,
    // refreshLayout, and id tracks the current one. A layout lacking both ll_stateful and
    // recyclerView therefore reports ll_stateful.
    missingId: {
      id = R.id.btn_canteens;
      XUIAlphaButton btnCanteens = rootView.findViewById(id);
      if (btnCanteens == null) {
        break missingId;
      }

      id = R.id.btn_date_end;
      XUIAlphaButton btnDateEnd = rootView.findViewById(id);
      if (btnDateEnd == null) {
        break missingId;
      }

      id = R.id.btn_date_start;
      XUIAlphaButton btnDateStart = rootView.findViewById(id);
      if (btnDateStart == null) {
        break missingId;
      }

      id = R.id.ll_stateful;
      StatefulLayout llStateful = rootView.findViewById(id);
      if (llStateful == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all six children
      // were found.
      return new FragmentRecordListBinding((FrameLayout) rootView, btnCanteens, btnDateEnd,
          btnDateStart, llStateful, recyclerView, refreshLayout);
    }
    // The failed id is turned back into its resource name so the NullPointerException message
    // names the view, for example one ending ":id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
