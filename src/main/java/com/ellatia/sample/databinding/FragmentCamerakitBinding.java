/*
 * Binds the fragment_camerakit layout: a CameraView plus face, flash-light and take-photo icons
 * and a photo image, all under a LinearLayout root. inflate builds the tree, attaches it to a
 * parent when asked, and always hands the root to bind. bind checks camera_view, iv_face,
 * iv_flash_light, iv_photo and iv_take_photo in turn. The first missing ID is reported in a
 * NullPointerException, so a returned binding never holds a null view.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.wonderkiln.camerakit.CameraView;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

/**
 * ViewBinding for {@code fragment_camerakit.xml}.
 */
public final class FragmentCamerakitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final XUIAlphaImageView ivFace;

  @NonNull
  public final XUIAlphaImageView ivFlashLight;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final XUIAlphaImageView ivTakePhoto;

  private FragmentCamerakitBinding(@NonNull LinearLayout rootView, @NonNull CameraView cameraView,
      @NonNull XUIAlphaImageView ivFace, @NonNull XUIAlphaImageView ivFlashLight,
      @NonNull AppCompatImageView ivPhoto, @NonNull XUIAlphaImageView ivTakePhoto) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.ivFace = ivFace;
    this.ivFlashLight = ivFlashLight;
    this.ivPhoto = ivPhoto;
    this.ivTakePhoto = ivTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamerakitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamerakitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params during inflation. Attaching is the job of addView
    // below, which fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camerakit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamerakitBinding bind(@NonNull View rootView) {
    // id is updated before each of the five lookups, so the break leaves the failing ID here for
    // the error message.
    int id;
    missingId: {
      id = R.id.camera_view;
      // The assignment casts the found view to CameraView, so an element of another type with this
      // ID raises ClassCastException rather than the missing-view error.
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_face;
      XUIAlphaImageView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_flash_light;
      XUIAlphaImageView ivFlashLight = rootView.findViewById(id);
      if (ivFlashLight == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      XUIAlphaImageView ivTakePhoto = rootView.findViewById(id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentCamerakitBinding((LinearLayout) rootView, cameraView, ivFace, ivFlashLight,
          ivPhoto, ivTakePhoto);
    }
    // Only a break reaches here, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
