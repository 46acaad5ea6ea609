/*
 * Binds the fragment_about layout, whose root is a SmartRefreshLayout, to typed fields for a group
 * list and two text views. inflate creates the tree, optionally attaches it to a parent, and
 * passes the root to bind. bind resolves about_list, tv_copyright and tv_version in that order. A
 * missing view ends the lookup and becomes a NullPointerException carrying that view's resource
 * name; success yields a binding whose fields are all non-null.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

/**
 * ViewBinding for {@code fragment_about.xml}.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final XUIGroupListView aboutList;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull XUIGroupListView aboutList, @NonNull TextView tvCopyright,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutList = aboutList;
    this.tvCopyright = tvCopyright;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params.
    // Attaching is done by addView below only when requested, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; if that lookup returns null, the break leaves this
    // value for the message below.
    int id;
    missingId: {
      id = R.id.about_list;
      // If about_list is absent, the later two views are not searched and the error names
      // about_list even when they are also missing.
      XUIGroupListView aboutList = rootView.findViewById(id);
      if (aboutList == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the inflated or supplied root is a
      // SmartRefreshLayout.
      return new FragmentAboutBinding((SmartRefreshLayout) rootView, aboutList, tvCopyright,
          tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
