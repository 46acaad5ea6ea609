/*
 * Binds the fragment_easy_indicator layout, a FrameLayout root holding a title bar, a search view,
 * an indicator strip and a ViewPager. Both inflate overloads delegate to bind after inflation and
 * optional attachment. bind resolves easy_indicator, search_view, title_bar and view_pager in that
 * order. It throws a NullPointerException naming the first absent ID; otherwise it returns a
 * holder whose public fields are all non-null.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

/**
 * ViewBinding for {@code fragment_easy_indicator.xml}.
 */
public final class FragmentEasyIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EasyIndicator easyIndicator;

  @NonNull
  public final MaterialSearchView searchView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentEasyIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull EasyIndicator easyIndicator, @NonNull MaterialSearchView searchView,
      @NonNull TitleBar titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.easyIndicator = easyIndicator;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEasyIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root matching layout params. The
    // separate addView attaches it only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_easy_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEasyIndicatorBinding bind(@NonNull View rootView) {
    // Remembers which ID is being resolved so the exception after the block reports the precise
    // missing view.
    int id;
    missingId: {
      // Because lookups stop at the first failure, a missing easy_indicator is reported even if
      // later views are also missing.
      id = R.id.easy_indicator;
      EasyIndicator easyIndicator = rootView.findViewById(id);
      if (easyIndicator == null) {
        break missingId;
      }

      id = R.id.search_view;
      MaterialSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentEasyIndicatorBinding((FrameLayout) rootView, easyIndicator, searchView,
          titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
