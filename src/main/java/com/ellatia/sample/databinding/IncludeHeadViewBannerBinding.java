/*
 * Binds the head-view banner layout, whose root is a SimpleImageBanner. bind looks nothing up by
 * id; it casts the given root and exposes it both through getRoot and through sibSimpleUsage.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

public final class IncludeHeadViewBannerBinding implements ViewBinding {
  @NonNull
  private final SimpleImageBanner rootView;

  /**
   * Same object as rootView, so changes made through either reference affect one banner.
   */
  @NonNull
  public final SimpleImageBanner sibSimpleUsage;

  private IncludeHeadViewBannerBinding(@NonNull SimpleImageBanner rootView,
      @NonNull SimpleImageBanner sibSimpleUsage) {
    this.rootView = rootView;
    this.sibSimpleUsage = sibSimpleUsage;
  }

  @Override
  @NonNull
  public SimpleImageBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_head_view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadViewBannerBinding bind(@NonNull View rootView) {
    // The only failure paths are this null check and the cast below, which throws
    // ClassCastException if the root is not a SimpleImageBanner.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The banner is the layout's root view itself.
    SimpleImageBanner sibSimpleUsage = (SimpleImageBanner) rootView;

    return new IncludeHeadViewBannerBinding((SimpleImageBanner) rootView, sibSimpleUsage);
  }
}
