/*
 * Holds typed references to the views of the activate screen: a LinearLayout root, a SuperButton,
 * an ImageButton and four VerifyCodeEditText fields. inflate builds the tree from the layout
 * resource and always finishes in bind, while bind alone wraps a tree the caller already has. bind
 * looks up each child by id in a fixed order and throws as soon as one is absent, so a binding
 * exists only when all six are found.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public final class ActivityActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperButton btnActivate;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final VerifyCodeEditText vcet1;

  @NonNull
  public final VerifyCodeEditText vcet2;

  @NonNull
  public final VerifyCodeEditText vcet3;

  @NonNull
  public final VerifyCodeEditText vcet4;

  private ActivityActivateBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnActivate,
      @NonNull ImageButton ivClose, @NonNull VerifyCodeEditText vcet1,
      @NonNull VerifyCodeEditText vcet2, @NonNull VerifyCodeEditText vcet3,
      @NonNull VerifyCodeEditText vcet4) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.ivClose = ivClose;
    this.vcet1 = vcet1;
    this.vcet2 = vcet2;
    this.vcet3 = vcet3;
    this.vcet4 = vcet4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the new root. A given parent still supplies layout params, and attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.activity_activate, parent, false);
    // A true flag needs a non-null parent, or the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id still set to the failing id. For
    // example, id is R.id.iv_close when the button is found but the close icon is not.
    missingId: {
      id = R.id.btn_activate;
      SuperButton btnActivate = rootView.findViewById(id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vcet_1;
      VerifyCodeEditText vcet1 = rootView.findViewById(id);
      if (vcet1 == null) {
        break missingId;
      }

      id = R.id.vcet_2;
      VerifyCodeEditText vcet2 = rootView.findViewById(id);
      if (vcet2 == null) {
        break missingId;
      }

      id = R.id.vcet_3;
      VerifyCodeEditText vcet3 = rootView.findViewById(id);
      if (vcet3 == null) {
        break missingId;
      }

      id = R.id.vcet_4;
      VerifyCodeEditText vcet4 = rootView.findViewById(id);
      if (vcet4 == null) {
        break missingId;
      }

      return new ActivityActivateBinding((LinearLayout) rootView, btnActivate, ivClose, vcet1,
          vcet2, vcet3, vcet4);
    }
    // The message names the first missing view by its resource name instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
