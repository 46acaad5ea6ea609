/*
 * Inflates the fragment_face_register layout and keeps typed references to its LinearLayout root
 * and six child views. The children are a plain View, an XUIAlphaImageView, a RadiusImageView, a
 * SuperButton, a TextureView and a TextView. inflate creates the view tree and hands its root to
 * bind. bind looks up each child by ID in a fixed order and throws on the first one that is
 * absent, so a returned binding holds every view non-null.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public final class FragmentFaceRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View facePreviewFrame;

  @NonNull
  public final XUIAlphaImageView ivBack;

  @NonNull
  public final RadiusImageView ivPhoto;

  @NonNull
  public final SuperButton sbTakePhoto;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvBack;

  private FragmentFaceRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull View facePreviewFrame, @NonNull XUIAlphaImageView ivBack,
      @NonNull RadiusImageView ivPhoto, @NonNull SuperButton sbTakePhoto,
      @NonNull TextureView textureView, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.facePreviewFrame = facePreviewFrame;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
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
  public static FragmentFaceRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own root. With attachToParent true, the
    // view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_face_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.face_preview_frame;
      // No cast here, unlike the other lookups, so only absence can fail this step.
      View facePreviewFrame = rootView.findViewById(id);
      if (facePreviewFrame == null) {
        break missingId;
      }

      id = R.id.iv_back;
      XUIAlphaImageView ivBack = (XUIAlphaImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      RadiusImageView ivPhoto = (RadiusImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.sb_take_photo;
      SuperButton sbTakePhoto = (SuperButton) rootView.findViewById(id);
      if (sbTakePhoto == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // A TextureView lookup that finds a view of another class throws ClassCastException before
      // the null check runs.
      TextureView textureView = (TextureView) rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentFaceRegisterBinding((LinearLayout) rootView, facePreviewFrame, ivBack,
          ivPhoto, sbTakePhoto, textureView, tvBack);
    }
    // Example: if iv_photo is absent, the two earlier lookups succeeded but are discarded, and
    // getResourceName turns the id still held into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
