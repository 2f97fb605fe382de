/*
 * Binds the showqr_code layout, whose root is an ExpandableLayout holding an image view and two
 * text views. bind casts the root, then finds the image and both texts by ID, and returns a holder
 * only when all three exist. ShowqrActivityBinding also calls it, passing its included subtree
 * here.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.widget.expandable.ExpandableLayout;

public final class ShowqrCodeBinding implements ViewBinding {
  @NonNull
  private final ExpandableLayout rootView;

  /**
   * The same object as rootView, exposed publicly because getRoot() is the only other way to reach
   * it.
   */
  @NonNull
  public final ExpandableLayout elMain;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final TextView tvShouldPay;

  @NonNull
  public final TextView tvShouldPayLabel;

  private ShowqrCodeBinding(@NonNull ExpandableLayout rootView, @NonNull ExpandableLayout elMain,
      @NonNull ImageView imgUrl, @NonNull TextView tvShouldPay,
      @NonNull TextView tvShouldPayLabel) {
    this.rootView = rootView;
    this.elMain = elMain;
    this.imgUrl = imgUrl;
    this.tvShouldPay = tvShouldPay;
    this.tvShouldPayLabel = tvShouldPayLabel;
  }

  @Override
  @NonNull
  public ExpandableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowqrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowqrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showqr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowqrCodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup. A root of another type throws ClassCastException even
      // when every child is present, and the missing-ID path is never reached.
      ExpandableLayout elMain = (ExpandableLayout) rootView;

      // The field imgUrl comes from the snake-case ID img_url.
      ImageView imgUrl = rootView.findViewById(R.id.img_url);
      if (imgUrl == null) {
        id = R.id.img_url;
        break missingId;
      }
      TextView tvShouldPay = rootView.findViewById(R.id.tvShouldPay);
      if (tvShouldPay == null) {
        id = R.id.tvShouldPay;
        break missingId;
      }
      // Only the first missing child is reported; if tvShouldPay and tvShouldPayLabel are both
      // absent, the message names tvShouldPay.
      TextView tvShouldPayLabel = rootView.findViewById(R.id.tvShouldPayLabel);
      if (tvShouldPayLabel == null) {
        id = R.id.tvShouldPayLabel;
        break missingId;
      }
      return new ShowqrCodeBinding((ExpandableLayout) rootView, elMain, imgUrl, tvShouldPay, tvShouldPayLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
