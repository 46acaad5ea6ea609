/*
 * Wraps the item_out_product layout so callers reach its RadiusImageView and eight SuperTextView
 * children through typed final fields instead of repeated lookups. Either inflate overload builds
 * the view tree and hands it to bind, which finds each child by ID and passes them all to the
 * private constructor. bind can also be called directly on a tree inflated elsewhere. Once built,
 * the object only holds references and adds no behaviour of its own.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ItemOutProductBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it so callers can place the whole item in a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView ivOutPicture;

  @NonNull
  public final SuperTextView stvBatchNum;

  @NonNull
  public final SuperTextView stvExpireDate;

  @NonNull
  public final SuperTextView stvMerchantName;

  @NonNull
  public final SuperTextView stvNum;

  @NonNull
  public final SuperTextView stvOrderCateName;

  @NonNull
  public final SuperTextView stvOrderCode;

  @NonNull
  public final SuperTextView stvOrderProductName;

  @NonNull
  public final SuperTextView stvProducedDate;

  /**
   * Private, so the only way to get an instance is through bind, which makes sure every argument
   * was found in the same tree.
   */
  private ItemOutProductBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusImageView ivOutPicture, @NonNull SuperTextView stvBatchNum,
      @NonNull SuperTextView stvExpireDate, @NonNull SuperTextView stvMerchantName,
      @NonNull SuperTextView stvNum, @NonNull SuperTextView stvOrderCateName,
      @NonNull SuperTextView stvOrderCode, @NonNull SuperTextView stvOrderProductName,
      @NonNull SuperTextView stvProducedDate) {
    this.rootView = rootView;
    this.ivOutPicture = ivOutPicture;
    this.stvBatchNum = stvBatchNum;
    this.stvExpireDate = stvExpireDate;
    this.stvMerchantName = stvMerchantName;
    this.stvNum = stvNum;
    this.stvOrderCateName = stvOrderCateName;
    this.stvOrderCode = stvOrderCode;
    this.stvOrderProductName = stvOrderProductName;
    this.stvProducedDate = stvProducedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here and attaching happens below, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_out_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutProductBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break leaves the block it still names the
    // view that was not found.
    int id;
    // Lookups run in field order and the first missing view ends the block. For example, if
    // iv_out_picture exists but stv_batch_num does not, id is R.id.stv_batch_num when the
    // exception is built.
    missingId: {
      id = R.id.iv_out_picture;
      RadiusImageView ivOutPicture = rootView.findViewById(id);
      if (ivOutPicture == null) {
        break missingId;
      }

      id = R.id.stv_batch_num;
      SuperTextView stvBatchNum = rootView.findViewById(id);
      if (stvBatchNum == null) {
        break missingId;
      }

      id = R.id.stv_expire_date;
      SuperTextView stvExpireDate = rootView.findViewById(id);
      if (stvExpireDate == null) {
        break missingId;
      }

      id = R.id.stv_merchant_name;
      SuperTextView stvMerchantName = rootView.findViewById(id);
      if (stvMerchantName == null) {
        break missingId;
      }

      id = R.id.stv_num;
      SuperTextView stvNum = rootView.findViewById(id);
      if (stvNum == null) {
        break missingId;
      }

      id = R.id.stv_order_cate_name;
      SuperTextView stvOrderCateName = rootView.findViewById(id);
      if (stvOrderCateName == null) {
        break missingId;
      }

      id = R.id.stv_order_code;
      SuperTextView stvOrderCode = rootView.findViewById(id);
      if (stvOrderCode == null) {
        break missingId;
      }

      id = R.id.stv_order_product_name;
      SuperTextView stvOrderProductName = rootView.findViewById(id);
      if (stvOrderProductName == null) {
        break missingId;
      }

      id = R.id.stv_produced_date;
      SuperTextView stvProducedDate = rootView.findViewById(id);
      if (stvProducedDate == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new ItemOutProductBinding((LinearLayout) rootView, ivOutPicture, stvBatchNum,
          stvExpireDate, stvMerchantName, stvNum, stvOrderCateName, stvOrderCode, stvOrderProductName,
          stvProducedDate);
    }
    // Converts the numeric ID to its resource name so the exception message shows which view is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
