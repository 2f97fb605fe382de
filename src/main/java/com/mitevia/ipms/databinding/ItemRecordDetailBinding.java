/*
 * Wraps one inflated item_record_detail layout, holding its LinearLayout root, three FrameLayout
 * containers and ten text views as final fields. Both inflate overloads produce a detached root,
 * add it to parent only when asked, and pass it to bind. bind looks up the thirteen children in
 * field-name order, stops at the first one not found and throws with its resource name. Otherwise
 * it hands every view, with the root, to the private constructor, so an instance never holds a
 * null field.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ItemRecordDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot with its type narrowed to LinearLayout. bind stores the exact view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAmountReceivable;

  @NonNull
  public final FrameLayout flExplain;

  @NonNull
  public final FrameLayout flPaidInAmount;

  @NonNull
  public final TextView tvAmountReceivable;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvExplainLabel;

  @NonNull
  public final TextView tvLicensePlateNumber;

  @NonNull
  public final TextView tvPaidInAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvVehicleLane;

  @NonNull
  public final TextView tvVehicleLaneLabel;

  /**
   * Private: the only caller is bind, after all thirteen lookups returned non-null.
   */
  private ItemRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAmountReceivable, @NonNull FrameLayout flExplain,
      @NonNull FrameLayout flPaidInAmount, @NonNull TextView tvAmountReceivable,
      @NonNull TextView tvExplain, @NonNull TextView tvExplainLabel,
      @NonNull TextView tvLicensePlateNumber, @NonNull TextView tvPaidInAmount,
      @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView tvTimeLabel,
      @NonNull TextView tvVehicleLane, @NonNull TextView tvVehicleLaneLabel) {
    this.rootView = rootView;
    this.flAmountReceivable = flAmountReceivable;
    this.flExplain = flExplain;
    this.flPaidInAmount = flPaidInAmount;
    this.tvAmountReceivable = tvAmountReceivable;
    this.tvExplain = tvExplain;
    this.tvExplainLabel = tvExplainLabel;
    this.tvLicensePlateNumber = tvLicensePlateNumber;
    this.tvPaidInAmount = tvPaidInAmount;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvVehicleLane = tvVehicleLane;
    this.tvVehicleLaneLabel = tvVehicleLaneLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached, and its top-level layout attributes have no
    // parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root even when attachToParent
   * is false. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ItemRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below because inflating with attachment would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Reports only the first absent id: with tvStatus and tvTimeLabel both missing, the message
    // names tvStatus.
    missingId: {
      id = R.id.flAmountReceivable;
      // findViewById searches rootView and its descendants and returns the first match, cast to
      // FrameLayout. A different widget class under this id throws ClassCastException rather than
      // the missing-view error.
      FrameLayout flAmountReceivable = rootView.findViewById(id);
      if (flAmountReceivable == null) {
        break missingId;
      }

      id = R.id.flExplain;
      FrameLayout flExplain = rootView.findViewById(id);
      if (flExplain == null) {
        break missingId;
      }

      id = R.id.flPaidInAmount;
      FrameLayout flPaidInAmount = rootView.findViewById(id);
      if (flPaidInAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountReceivable;
      TextView tvAmountReceivable = rootView.findViewById(id);
      if (tvAmountReceivable == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvExplainLabel;
      TextView tvExplainLabel = rootView.findViewById(id);
      if (tvExplainLabel == null) {
        break missingId;
      }

      id = R.id.tvLicensePlateNumber;
      TextView tvLicensePlateNumber = rootView.findViewById(id);
      if (tvLicensePlateNumber == null) {
        break missingId;
      }

      id = R.id.tvPaidInAmount;
      TextView tvPaidInAmount = rootView.findViewById(id);
      if (tvPaidInAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = rootView.findViewById(id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvVehicleLane;
      TextView tvVehicleLane = rootView.findViewById(id);
      if (tvVehicleLane == null) {
        break missingId;
      }

      id = R.id.tvVehicleLaneLabel;
      TextView tvVehicleLaneLabel = rootView.findViewById(id);
      if (tvVehicleLaneLabel == null) {
        break missingId;
      }

      // rootView is cast last, so a root that is not a LinearLayout still passes all lookups and
      // then fails with ClassCastException.
      return new ItemRecordDetailBinding((LinearLayout) rootView, flAmountReceivable, flExplain,
          flPaidInAmount, tvAmountReceivable, tvExplain, tvExplainLabel, tvLicensePlateNumber,
          tvPaidInAmount, tvStatus, tvTime, tvTimeLabel, tvVehicleLane, tvVehicleLaneLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
