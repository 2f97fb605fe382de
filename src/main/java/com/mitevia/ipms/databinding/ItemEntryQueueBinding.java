/*
 * Binds the item_entry_queue layout, whose root is a ConstraintLayout, to twelve child views: two
 * buttons, an image view, a LinearLayout, a RelativeLayout, six text views and a plain View. The
 * inflate overloads build the tree and hand it to bind. bind finds each view by ID and fails on
 * the first one that is absent. Otherwise it passes all the views to the private constructor, so
 * every field is non-null and final.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ItemEntryQueueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivCarImg;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlItemLicensePlate;

  @NonNull
  public final TextView tvItemCardType;

  @NonNull
  public final TextView tvItemLicensePlate;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemVehicleType;

  @NonNull
  public final TextView tvReasonForOpeningTheGate;

  @NonNull
  public final TextView tvStatus;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLineTop;

  /**
   * Private; bind is its only caller and passes every argument already checked for null.
   */
  private ItemEntryQueueBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull ImageView ivCarImg,
      @NonNull LinearLayout relativeLayout, @NonNull RelativeLayout rlItemLicensePlate,
      @NonNull TextView tvItemCardType, @NonNull TextView tvItemLicensePlate,
      @NonNull TextView tvItemTitle, @NonNull TextView tvItemVehicleType,
      @NonNull TextView tvReasonForOpeningTheGate, @NonNull TextView tvStatus,
      @NonNull View vLineTop) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivCarImg = ivCarImg;
    this.relativeLayout = relativeLayout;
    this.rlItemLicensePlate = rlItemLicensePlate;
    this.tvItemCardType = tvItemCardType;
    this.tvItemLicensePlate = tvItemLicensePlate;
    this.tvItemTitle = tvItemTitle;
    this.tvItemVehicleType = tvItemVehicleType;
    this.tvReasonForOpeningTheGate = tvReasonForOpeningTheGate;
    this.tvStatus = tvStatus;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params; passing the container to
   * the three-argument form lets the inflater apply them.
   */
  @NonNull
  public static ItemEntryQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntryQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that the method returns the item root
    // rather than the parent; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_entry_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntryQueueBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    // Runs twelve lookups in field order, each assigning id before the call so that a break
    // carries the ID that just failed. Example: if btnCancel, btnConfirm and ivCarImg are found
    // but the relativeLayout ID returns null, id holds R.id.relativeLayout and the remaining eight
    // lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivCarImg;
      ImageView ivCarImg = rootView.findViewById(id);
      if (ivCarImg == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rlItemLicensePlate;
      RelativeLayout rlItemLicensePlate = rootView.findViewById(id);
      if (rlItemLicensePlate == null) {
        break missingId;
      }

      id = R.id.tvItemCardType;
      TextView tvItemCardType = rootView.findViewById(id);
      if (tvItemCardType == null) {
        break missingId;
      }

      id = R.id.tvItemLicensePlate;
      TextView tvItemLicensePlate = rootView.findViewById(id);
      if (tvItemLicensePlate == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemVehicleType;
      TextView tvItemVehicleType = rootView.findViewById(id);
      if (tvItemVehicleType == null) {
        break missingId;
      }

      id = R.id.tvReasonForOpeningTheGate;
      TextView tvReasonForOpeningTheGate = rootView.findViewById(id);
      if (tvReasonForOpeningTheGate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      // A lookup typed as View checks only that the view is present, not its class.
      View vLineTop = rootView.findViewById(id);
      if (vLineTop == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException even when all twelve children exist.
      return new ItemEntryQueueBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, ivCarImg,
          relativeLayout, rlItemLicensePlate, tvItemCardType, tvItemLicensePlate, tvItemTitle,
          tvItemVehicleType, tvReasonForOpeningTheGate, tvStatus, vLineTop);
    }
    // Turns the failing numeric ID into its resource name so the NullPointerException message says
    // which view, such as tvStatus, is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
