/*
 * Binds the fragment_camera_manage layout, a SmartRefreshLayout root holding four SuperTextView
 * rows: camera_0, camera_1, camera_back and camera_font. Both inflate overloads create the tree
 * and pass its root to bind. bind looks up the four IDs in that order and stops at the first
 * absent one, throwing a NullPointerException with that resource name. When all four are found,
 * the resulting holder exposes them as final public fields next to getRoot.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * ViewBinding for {@code fragment_camera_manage.xml}.
 */
public final class FragmentCameraManageBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SuperTextView camera0;

  @NonNull
  public final SuperTextView camera1;

  @NonNull
  public final SuperTextView cameraBack;

  @NonNull
  public final SuperTextView cameraFont;

  private FragmentCameraManageBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SuperTextView camera0, @NonNull SuperTextView camera1,
      @NonNull SuperTextView cameraBack, @NonNull SuperTextView cameraFont) {
    this.rootView = rootView;
    this.camera0 = camera0;
    this.camera1 = camera1;
    this.cameraBack = cameraBack;
    this.cameraFont = cameraFont;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sizes the root against parent without attaching it; attaching is left to the
    // addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraManageBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup out of the labeled block, so the exception names
    // exactly the view that came back null.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. For example, if camera_1 and camera_font are
      // both absent, the error names camera_1 because it is checked first.
      id = R.id.camera_0;
      SuperTextView camera0 = rootView.findViewById(id);
      if (camera0 == null) {
        break missingId;
      }

      id = R.id.camera_1;
      SuperTextView camera1 = rootView.findViewById(id);
      if (camera1 == null) {
        break missingId;
      }

      id = R.id.camera_back;
      SuperTextView cameraBack = rootView.findViewById(id);
      if (cameraBack == null) {
        break missingId;
      }

      id = R.id.camera_font;
      SuperTextView cameraFont = rootView.findViewById(id);
      if (cameraFont == null) {
        break missingId;
      }

      // Requires the root to be a SmartRefreshLayout; any other root type fails with
      // ClassCastException.
      return new FragmentCameraManageBinding((SmartRefreshLayout) rootView, camera0, camera1,
          cameraBack, cameraFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
