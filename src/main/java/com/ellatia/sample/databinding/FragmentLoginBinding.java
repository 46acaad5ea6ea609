/*
 * Inflates the fragment_login layout and keeps typed references to its LinearLayout root and
 * eleven child views. The children are a SuperButton, two CheckBoxes, two MaterialEditTexts, a
 * RelativeLayout, an AppCompatImageView, an ImageView, a TextView and two XUIAlphaTextViews. Both
 * inflate overloads pass the inflated root to bind. bind resolves every child by ID in a fixed
 * order, so a returned binding holds all eleven non-null. When a lookup fails, bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperButton btnLogin;

  /**
   * Shares its class with cbRememberPassword; only their IDs keep them apart in bind.
   */
  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final CheckBox cbRememberPassword;

  /**
   * Same class as etVerifyCode; swapping the two IDs in bind would swap the fields without any
   * error.
   */
  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etVerifyCode;

  /**
   * Typed as RelativeLayout, so the view under fl_verify_code must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout flVerifyCode;

  /**
   * Declared as AppCompatImageView while ivPasswordVisibility is a plain ImageView, so the cast in
   * bind is stricter for this field.
   */
  @NonNull
  public final AppCompatImageView ivPasswordIcon;

  @NonNull
  public final ImageView ivPasswordVisibility;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final XUIAlphaTextView tvPrivacyProtocol;

  @NonNull
  public final XUIAlphaTextView tvUserProtocol;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnLogin,
      @NonNull CheckBox cbProtocol, @NonNull CheckBox cbRememberPassword,
      @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etVerifyCode,
      @NonNull RelativeLayout flVerifyCode, @NonNull AppCompatImageView ivPasswordIcon,
      @NonNull ImageView ivPasswordVisibility, @NonNull TextView tvOtherLogin,
      @NonNull XUIAlphaTextView tvPrivacyProtocol, @NonNull XUIAlphaTextView tvUserProtocol) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbProtocol = cbProtocol;
    this.cbRememberPassword = cbRememberPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.flVerifyCode = flVerifyCode;
    this.ivPasswordIcon = ivPasswordIcon;
    this.ivPasswordVisibility = ivPasswordVisibility;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching; the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is never asked to attach, so root is the layout root. A true attachToParent
    // adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order; only the first absent ID is reported.
      id = R.id.btn_login;
      SuperButton btnLogin = (SuperButton) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = (CheckBox) rootView.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.cb_remember_password;
      CheckBox cbRememberPassword = (CheckBox) rootView.findViewById(id);
      if (cbRememberPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      // A view with this ID of another class throws ClassCastException before the null check runs.
      MaterialEditText etPhoneNumber = (MaterialEditText) rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      MaterialEditText etVerifyCode = (MaterialEditText) rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.fl_verify_code;
      RelativeLayout flVerifyCode = (RelativeLayout) rootView.findViewById(id);
      if (flVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_password_icon;
      // This cast succeeds only if the view is an AppCompatImageView or a subclass of it.
      AppCompatImageView ivPasswordIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivPasswordIcon == null) {
        break missingId;
      }

      id = R.id.iv_password_visibility;
      ImageView ivPasswordVisibility = (ImageView) rootView.findViewById(id);
      if (ivPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = (TextView) rootView.findViewById(id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      XUIAlphaTextView tvPrivacyProtocol = (XUIAlphaTextView) rootView.findViewById(id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      XUIAlphaTextView tvUserProtocol = (XUIAlphaTextView) rootView.findViewById(id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, btnLogin, cbProtocol,
          cbRememberPassword, etPhoneNumber, etVerifyCode, flVerifyCode, ivPasswordIcon,
          ivPasswordVisibility, tvOtherLogin, tvPrivacyProtocol, tvUserProtocol);
    }
    // Example: if et_verify_code is absent, the four lookups before it succeed and are dropped,
    // and the message names et_verify_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
