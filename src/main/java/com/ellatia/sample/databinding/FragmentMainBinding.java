/*
 * Inflates the fragment_main layout and keeps typed references to its LinearLayout root and six
 * children: four Buttons, a LinearLayout and a TextView. Both inflate overloads hand the inflated
 * root to bind. bind resolves each child by ID in a fixed order and returns a binding only when
 * all six exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;

/**
 * 主界面
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button openManage;

  @NonNull
  public final Button openRecord;

  @NonNull
  public final Button openReservedSample;

  @NonNull
  public final Button openSetMeal;

  @NonNull
  public final LinearLayout openSetting;

  @NonNull
  public final TextView tvVersion;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull Button openManage,
      @NonNull Button openRecord, @NonNull Button openReservedSample, @NonNull Button openSetMeal,
      @NonNull LinearLayout openSetting, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.openManage = openManage;
    this.openRecord = openRecord;
    this.openReservedSample = openReservedSample;
    this.openSetMeal = openSetMeal;
    this.openSetting = openSetting;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added explicitly, so
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.open_manage;
      // A view with this ID that is not a Button throws ClassCastException rather than the
      // missing-ID exception.
      Button openManage = (Button) rootView.findViewById(id);
      if (openManage == null) {
        break missingId;
      }

      id = R.id.open_record;
      Button openRecord = (Button) rootView.findViewById(id);
      if (openRecord == null) {
        break missingId;
      }

      id = R.id.open_reserved_sample;
      Button openReservedSample = (Button) rootView.findViewById(id);
      if (openReservedSample == null) {
        break missingId;
      }

      id = R.id.open_set_meal;
      Button openSetMeal = (Button) rootView.findViewById(id);
      if (openSetMeal == null) {
        break missingId;
      }

      id = R.id.open_setting;
      // The cast would throw if open_setting resolved to a Button, as the preceding IDs do.
      LinearLayout openSetting = (LinearLayout) rootView.findViewById(id);
      if (openSetting == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMainBinding((LinearLayout) rootView, openManage, openRecord,
          openReservedSample, openSetMeal, openSetting, tvVersion);
    }
    // Example: if open_record is absent, id still holds R.id.open_record at the break, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
