/*
 * Binds the settings layout, whose root is a SmartRefreshLayout, to seven SuperTextView menu
 * entries. inflate creates the view tree from the layout resource and hands the root to bind. bind
 * locates each entry by id in a fixed order and, if all seven exist, constructs the binding with
 * them. The binding holds no listeners or state beyond these final references; callers attach
 * behaviour to the exposed fields.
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
 * 设置
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as SmartRefreshLayout, so callers can use the refresh layout's own
   * API on it without casting.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SuperTextView menuActivateCode;

  @NonNull
  public final SuperTextView menuCamera;

  @NonNull
  public final SuperTextView menuFaceManage;

  @NonNull
  public final SuperTextView menuLogout;

  @NonNull
  public final SuperTextView menuPrint;

  @NonNull
  public final SuperTextView menuVoice;

  @NonNull
  public final SuperTextView menuWeight;

  /**
   * Argument order follows the alphabetical order of the lookups in bind. Since all seven entries
   * share one type, swapping two arguments would compile yet bind the wrong menu entries.
   */
  private FragmentSettingsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SuperTextView menuActivateCode, @NonNull SuperTextView menuCamera,
      @NonNull SuperTextView menuFaceManage, @NonNull SuperTextView menuLogout,
      @NonNull SuperTextView menuPrint, @NonNull SuperTextView menuVoice,
      @NonNull SuperTextView menuWeight) {
    this.rootView = rootView;
    this.menuActivateCode = menuActivateCode;
    this.menuCamera = menuCamera;
    this.menuFaceManage = menuFaceManage;
    this.menuLogout = menuLogout;
    this.menuPrint = menuPrint;
    this.menuVoice = menuVoice;
    this.menuWeight = menuWeight;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root. Letting the inflater
    // attach would return the parent instead, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If menu_print is missing, for example, four entries are found first, then id stays at
    // R.id.menu_print, and menu_voice and menu_weight are never looked up.
    missingId: {
      id = R.id.menu_activate_code;
      SuperTextView menuActivateCode = rootView.findViewById(id);
      if (menuActivateCode == null) {
        break missingId;
      }

      id = R.id.menu_camera;
      SuperTextView menuCamera = rootView.findViewById(id);
      if (menuCamera == null) {
        break missingId;
      }

      id = R.id.menu_face_manage;
      SuperTextView menuFaceManage = rootView.findViewById(id);
      if (menuFaceManage == null) {
        break missingId;
      }

      id = R.id.menu_logout;
      SuperTextView menuLogout = rootView.findViewById(id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menu_print;
      SuperTextView menuPrint = rootView.findViewById(id);
      if (menuPrint == null) {
        break missingId;
      }

      id = R.id.menu_voice;
      SuperTextView menuVoice = rootView.findViewById(id);
      if (menuVoice == null) {
        break missingId;
      }

      id = R.id.menu_weight;
      SuperTextView menuWeight = rootView.findViewById(id);
      if (menuWeight == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((SmartRefreshLayout) rootView, menuActivateCode, menuCamera,
          menuFaceManage, menuLogout, menuPrint, menuVoice, menuWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
