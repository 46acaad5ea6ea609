/*
 * Wraps the search screen layout, whose only looked-up child is a MaterialSearchView, giving typed
 * access to it and to the FrameLayout root. Both inflate overloads end in bind. bind performs the
 * single lookup and fails fast, naming the resource, if the view is missing.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;

/**
 * 搜索界面
 */
public final class FragmentSearchviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 搜索界面
   */
  @NonNull
  public final MaterialSearchView searchView;

  private FragmentSearchviewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialSearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is always the layout's own root view, which
    // bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_searchview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.search_view;
      MaterialSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when the
      // search view is present.
      return new FragmentSearchviewBinding((FrameLayout) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
