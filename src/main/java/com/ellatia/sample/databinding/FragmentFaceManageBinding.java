/*
 * Inflates the fragment_face_manage layout and keeps typed references to its FrameLayout root and
 * four child views: a StatefulLayout, a RecyclerView, a SmartRefreshLayout and a RadiusImageView.
 * Both inflate overloads end in bind, which looks up each child by ID and builds the object only
 * when every lookup succeeds. If a lookup fails, bind throws instead. Instances come only from
 * inflate or bind, because the constructor is private.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentFaceManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatefulLayout llStateful;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadiusImageView rivFaceRegister;

  private FragmentFaceManageBinding(@NonNull FrameLayout rootView,
      @NonNull StatefulLayout llStateful, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RadiusImageView rivFaceRegister) {
    this.rootView = rootView;
    this.llStateful = llStateful;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rivFaceRegister = rivFaceRegister;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach, so it returns the layout root itself; parent
    // only supplies layout params. Attaching happens afterwards, so passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_face_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_stateful;
      // findViewById searches rootView and its descendants. A view with this ID but a different
      // class throws ClassCastException here, not the missing-ID exception.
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

      id = R.id.riv_face_register;
      RadiusImageView rivFaceRegister = (RadiusImageView) rootView.findViewById(id);
      if (rivFaceRegister == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a FrameLayout.
      return new FragmentFaceManageBinding((FrameLayout) rootView, llStateful, recyclerView,
          refreshLayout, rivFaceRegister);
    }
    // Example: if the RecyclerView lookup returns null, id still holds R.id.recyclerView, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
