/*
 * Holds the three required views of the fragment_camera layout: a photo image, a take-photo button
 * and a TextureView, under a LinearLayout root. inflate builds and optionally attaches the tree
 * before delegating to bind. bind resolves iv_photo, iv_take_photo and texture_view1 in that
 * order. It throws a NullPointerException naming the first missing one, so a returned binding
 * always has every field set.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

/**
 * ViewBinding for {@code fragment_camera.xml}.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final XUIAlphaImageView ivTakePhoto;

  @NonNull
  public final TextureView textureView1;

  private FragmentCameraBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivPhoto,
      @NonNull XUIAlphaImageView ivTakePhoto, @NonNull TextureView textureView1) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivTakePhoto = ivTakePhoto;
    this.textureView1 = textureView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it;
    // the explicit addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so after a break the message names the view
    // that was not found.
    int id;
    missingId: {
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

      id = R.id.texture_view1;
      // findViewById casts to TextureView here; an element with this ID of another class fails
      // with ClassCastException instead of the missing-view error.
      TextureView textureView1 = rootView.findViewById(id);
      if (textureView1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here.
      return new FragmentCameraBinding((LinearLayout) rootView, ivPhoto, ivTakePhoto, textureView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
