/*
 * Turns fragment_record_details, a layout rooted in a ScrollView, into 22 typed child references:
 * two RadiusImageViews, two LinearLayouts, fifteen SuperTextViews and three XUIFrameLayouts. The
 * inflate methods build the tree and pass its root to bind. bind finds each child by id in one
 * fixed order and hands them all, with the root cast to ScrollView, to the private constructor.
 * That constructor is reached only from bind after every lookup has succeeded, so each public
 * field of an instance is non-null.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentRecordDetailsBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as ScrollView, so callers can treat the whole
   * screen as a scrolling container without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadiusImageView ivImage;

  @NonNull
  public final RadiusImageView ivPicture;

  @NonNull
  public final LinearLayout llCkContainer;

  @NonNull
  public final LinearLayout llScContainer;

  @NonNull
  public final SuperTextView stvCanteensTxt;

  @NonNull
  public final SuperTextView stvCateName;

  @NonNull
  public final SuperTextView stvCreateTime;

  @NonNull
  public final SuperTextView stvDestroyActer;

  @NonNull
  public final SuperTextView stvDestroyDateTime;

  @NonNull
  public final SuperTextView stvDoMethod;

  @NonNull
  public final SuperTextView stvEatUseTxt;

  @NonNull
  public final SuperTextView stvEntityName;

  @NonNull
  public final SuperTextView stvFeature;

  @NonNull
  public final SuperTextView stvRecipeName;

  @NonNull
  public final SuperTextView stvReservedActer;

  @NonNull
  public final SuperTextView stvReservedDateTime;

  @NonNull
  public final SuperTextView stvUpdateUserName;

  @NonNull
  public final SuperTextView stvUseName;

  @NonNull
  public final SuperTextView stvWeight;

  @NonNull
  public final XUIFrameLayout xlCk;

  @NonNull
  public final XUIFrameLayout xlCp;

  @NonNull
  public final XUIFrameLayout xlSc;

  /**
   * Parameters follow the same alphabetical-by-id order as the lookups in bind. Most share the
   * SuperTextView type, so swapping two arguments would still compile but bind the wrong view to a
   * field; keep call site and parameter list in step.
   */
  private FragmentRecordDetailsBinding(@NonNull ScrollView rootView,
      @NonNull RadiusImageView ivImage, @NonNull RadiusImageView ivPicture,
      @NonNull LinearLayout llCkContainer, @NonNull LinearLayout llScContainer,
      @NonNull SuperTextView stvCanteensTxt, @NonNull SuperTextView stvCateName,
      @NonNull SuperTextView stvCreateTime, @NonNull SuperTextView stvDestroyActer,
      @NonNull SuperTextView stvDestroyDateTime, @NonNull SuperTextView stvDoMethod,
      @NonNull SuperTextView stvEatUseTxt, @NonNull SuperTextView stvEntityName,
      @NonNull SuperTextView stvFeature, @NonNull SuperTextView stvRecipeName,
      @NonNull SuperTextView stvReservedActer, @NonNull SuperTextView stvReservedDateTime,
      @NonNull SuperTextView stvUpdateUserName, @NonNull SuperTextView stvUseName,
      @NonNull SuperTextView stvWeight, @NonNull XUIFrameLayout xlCk, @NonNull XUIFrameLayout xlCp,
      @NonNull XUIFrameLayout xlSc) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivPicture = ivPicture;
    this.llCkContainer = llCkContainer;
    this.llScContainer = llScContainer;
    this.stvCanteensTxt = stvCanteensTxt;
    this.stvCateName = stvCateName;
    this.stvCreateTime = stvCreateTime;
    this.stvDestroyActer = stvDestroyActer;
    this.stvDestroyDateTime = stvDestroyDateTime;
    this.stvDoMethod = stvDoMethod;
    this.stvEatUseTxt = stvEatUseTxt;
    this.stvEntityName = stvEntityName;
    this.stvFeature = stvFeature;
    this.stvRecipeName = stvRecipeName;
    this.stvReservedActer = stvReservedActer;
    this.stvReservedDateTime = stvReservedDateTime;
    this.stvUpdateUserName = stvUpdateUserName;
    this.stvUseName = stvUseName;
    this.stvWeight = stvWeight;
    this.xlCk = xlCk;
    this.xlCp = xlCp;
    this.xlSc = xlSc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the ScrollView root's layout_ attributes are ignored until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attach is false so the returned view is the
    // ScrollView root that bind expects.
    View root = inflater.inflate(R.layout.fragment_record_details, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is overwritten before every lookup, so after a break it holds the first id that was not
    // found. The 22 lookups run in alphabetical order of resource name. For example, if
    // stv_feature and xl_sc are both missing, stv_feature is checked first, and the exception
    // names it.
    missingId: {
      id = R.id.iv_image;
      RadiusImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      RadiusImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ll_ck_container;
      LinearLayout llCkContainer = rootView.findViewById(id);
      if (llCkContainer == null) {
        break missingId;
      }

      id = R.id.ll_sc_container;
      LinearLayout llScContainer = rootView.findViewById(id);
      if (llScContainer == null) {
        break missingId;
      }

      // Fifteen SuperTextView lookups follow. Any one that fails aborts the rest, so the views
      // after it are not searched and the constructor is never reached.
      id = R.id.stv_canteens_txt;
      SuperTextView stvCanteensTxt = rootView.findViewById(id);
      if (stvCanteensTxt == null) {
        break missingId;
      }

      id = R.id.stv_cate_name;
      SuperTextView stvCateName = rootView.findViewById(id);
      if (stvCateName == null) {
        break missingId;
      }

      id = R.id.stv_create_time;
      SuperTextView stvCreateTime = rootView.findViewById(id);
      if (stvCreateTime == null) {
        break missingId;
      }

      id = R.id.stv_destroy_acter;
      SuperTextView stvDestroyActer = rootView.findViewById(id);
      if (stvDestroyActer == null) {
        break missingId;
      }

      id = R.id.stv_destroy_date_time;
      SuperTextView stvDestroyDateTime = rootView.findViewById(id);
      if (stvDestroyDateTime == null) {
        break missingId;
      }

      id = R.id.stv_do_method;
      SuperTextView stvDoMethod = rootView.findViewById(id);
      if (stvDoMethod == null) {
        break missingId;
      }

      id = R.id.stv_eat_use_txt;
      SuperTextView stvEatUseTxt = rootView.findViewById(id);
      if (stvEatUseTxt == null) {
        break missingId;
      }

      id = R.id.stv_entity_name;
      SuperTextView stvEntityName = rootView.findViewById(id);
      if (stvEntityName == null) {
        break missingId;
      }

      id = R.id.stv_feature;
      SuperTextView stvFeature = rootView.findViewById(id);
      if (stvFeature == null) {
        break missingId;
      }

      id = R.id.stv_recipe_name;
      SuperTextView stvRecipeName = rootView.findViewById(id);
      if (stvRecipeName == null) {
        break missingId;
      }

      id = R.id.stv_reserved_acter;
      SuperTextView stvReservedActer = rootView.findViewById(id);
      if (stvReservedActer == null) {
        break missingId;
      }

      id = R.id.stv_reserved_date_time;
      SuperTextView stvReservedDateTime = rootView.findViewById(id);
      if (stvReservedDateTime == null) {
        break missingId;
      }

      id = R.id.stv_update_user_name;
      SuperTextView stvUpdateUserName = rootView.findViewById(id);
      if (stvUpdateUserName == null) {
        break missingId;
      }

      id = R.id.stv_use_name;
      SuperTextView stvUseName = rootView.findViewById(id);
      if (stvUseName == null) {
        break missingId;
      }

      id = R.id.stv_weight;
      SuperTextView stvWeight = rootView.findViewById(id);
      if (stvWeight == null) {
        break missingId;
      }

      // The three XUIFrameLayouts are checked last. A missing xl_ id is reported only when all
      // earlier views exist.
      id = R.id.xl_ck;
      XUIFrameLayout xlCk = rootView.findViewById(id);
      if (xlCk == null) {
        break missingId;
      }

      id = R.id.xl_cp;
      XUIFrameLayout xlCp = rootView.findViewById(id);
      if (xlCp == null) {
        break missingId;
      }

      id = R.id.xl_sc;
      XUIFrameLayout xlSc = rootView.findViewById(id);
      if (xlSc == null) {
        break missingId;
      }

      // Even when every child is present, a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentRecordDetailsBinding((ScrollView) rootView, ivImage, ivPicture,
          llCkContainer, llScContainer, stvCanteensTxt, stvCateName, stvCreateTime,
          stvDestroyActer, stvDestroyDateTime, stvDoMethod, stvEatUseTxt, stvEntityName, stvFeature,
          stvRecipeName, stvReservedActer, stvReservedDateTime, stvUpdateUserName, stvUseName,
          stvWeight, xlCk, xlCp, xlSc);
    }
    // getResourceName gives the package:type/entry form, so a missing weight row would be reported
    // with a name ending ":id/stv_weight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
