/*
 * Binds the fragment_face_login layout: a plain View used as a preview frame, a back icon and back
 * text, a take-photo button and a TextureView, all under a LinearLayout root. inflate creates the
 * tree, optionally attaches it, and delegates to bind. bind resolves face_preview_frame, iv_back,
 * sb_take_photo, texture_view and tv_back in that order. It throws a NullPointerException naming
 * the first missing ID, so a returned binding always has every field set.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

/**
 * ViewBinding for {@code fragment_face_login.xml}.
 */
public final class FragmentFaceLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any element with this ID is accepted; callers needing a specific class
   * must cast it themselves.
   */
  @NonNull
  public final View facePreviewFrame;

  @NonNull
  public final XUIAlphaImageView ivBack;

  @NonNull
  public final SuperButton sbTakePhoto;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvBack;

  private FragmentFaceLoginBinding(@NonNull LinearLayout rootView,
      @NonNull View facePreviewFrame, @NonNull XUIAlphaImageView ivBack,
      @NonNull SuperButton sbTakePhoto, @NonNull TextureView textureView,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.facePreviewFrame = facePreviewFrame;
    this.ivBack = ivBack;
    this.sbTakePhoto = sbTakePhoto;
    this.textureView = textureView;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only; attachment happens below through
    // addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_face_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceLoginBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies the view whose search returned
    // null.
    int id;
    missingId: {
      id = R.id.face_preview_frame;
      View facePreviewFrame = rootView.findViewById(id);
      if (facePreviewFrame == null) {
        break missingId;
      }

      id = R.id.iv_back;
      XUIAlphaImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sb_take_photo;
      SuperButton sbTakePhoto = rootView.findViewById(id);
      if (sbTakePhoto == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // The result is cast to TextureView, so a different element type with this ID fails with
      // ClassCastException before the null check.
      TextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new FragmentFaceLoginBinding((LinearLayout) rootView, facePreviewFrame, ivBack,
          sbTakePhoto, textureView, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
