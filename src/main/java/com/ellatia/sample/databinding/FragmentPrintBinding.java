/*
 * Turns the fragment_print layout into typed view references. Both inflate methods build the view
 * tree and hand its root to bind, which finds seven SuperTextView children by id and passes them,
 * with the root cast to SmartRefreshLayout, to the private constructor. Because bind is the only
 * caller of that constructor and it returns only after every lookup succeeds, each field of an
 * instance is non-null.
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

public final class FragmentPrintBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, whose return type narrows the ViewBinding contract to
   * SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SuperTextView btnBackPaper;

  @NonNull
  public final SuperTextView btnCalibrateLabel;

  @NonNull
  public final SuperTextView btnEnableLabelMode;

  @NonNull
  public final SuperTextView btnFeedLabel;

  @NonNull
  public final SuperTextView btnFeedPaper;

  @NonNull
  public final SuperTextView btnPrint;

  @NonNull
  public final SuperTextView btnSelectLabelPaper;

  private FragmentPrintBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SuperTextView btnBackPaper, @NonNull SuperTextView btnCalibrateLabel,
      @NonNull SuperTextView btnEnableLabelMode, @NonNull SuperTextView btnFeedLabel,
      @NonNull SuperTextView btnFeedPaper, @NonNull SuperTextView btnPrint,
      @NonNull SuperTextView btnSelectLabelPaper) {
    this.rootView = rootView;
    this.btnBackPaper = btnBackPaper;
    this.btnCalibrateLabel = btnCalibrateLabel;
    this.btnEnableLabelMode = btnEnableLabelMode;
    this.btnFeedLabel = btnFeedLabel;
    this.btnFeedPaper = btnFeedPaper;
    this.btnPrint = btnPrint;
    this.btnSelectLabelPaper = btnSelectLabelPaper;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is false here so that the returned view is the
    // layout's own root. Asking inflate to attach would make it return the parent instead, which
    // bind cannot use.
    View root = inflater.inflate(R.layout.fragment_print, parent, false);
    // Passing true with a null parent fails at addView, so attachToParent requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found.
    // Lookups run top to bottom: if both btn_feed_label and btn_print are absent, the message
    // names btn_feed_label.
    missingId: {
      id = R.id.btn_back_paper;
      SuperTextView btnBackPaper = rootView.findViewById(id);
      if (btnBackPaper == null) {
        break missingId;
      }

      id = R.id.btn_calibrate_label;
      SuperTextView btnCalibrateLabel = rootView.findViewById(id);
      if (btnCalibrateLabel == null) {
        break missingId;
      }

      id = R.id.btn_enable_label_mode;
      SuperTextView btnEnableLabelMode = rootView.findViewById(id);
      if (btnEnableLabelMode == null) {
        break missingId;
      }

      id = R.id.btn_feed_label;
      SuperTextView btnFeedLabel = rootView.findViewById(id);
      if (btnFeedLabel == null) {
        break missingId;
      }

      id = R.id.btn_feed_paper;
      SuperTextView btnFeedPaper = rootView.findViewById(id);
      if (btnFeedPaper == null) {
        break missingId;
      }

      id = R.id.btn_print;
      SuperTextView btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_select_label_paper;
      SuperTextView btnSelectLabelPaper = rootView.findViewById(id);
      if (btnSelectLabelPaper == null) {
        break missingId;
      }

      // Even when all seven children are found, a root that is not a SmartRefreshLayout throws
      // ClassCastException here.
      return new FragmentPrintBinding((SmartRefreshLayout) rootView, btnBackPaper,
          btnCalibrateLabel, btnEnableLabelMode, btnFeedLabel, btnFeedPaper, btnPrint,
          btnSelectLabelPaper);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // ":id/btn_print".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
