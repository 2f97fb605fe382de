/*
 * Wraps one inflated item_exit_queue layout and exposes its buttons, input fields, images,
 * containers and text views as typed final fields, so callers skip repeated id lookups. Either
 * inflate overload produces the root view and hands it to bind, which looks up all twenty-eight
 * child views by id and passes them, with the root, to the private constructor. A finished
 * instance therefore always holds every view. If any id cannot be found, bind throws instead of
 * returning, so no partly filled binding exists. The fields are assigned once and never
 * reassigned.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ItemExitQueueBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind fills it with the exact view it was given,
   * which must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCashRelease;

  @NonNull
  public final Button btnFreeRelease;

  @NonNull
  public final EditText etNetReceipts;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FrameLayout flNetReceipts;

  @NonNull
  public final ImageView ivCarImg;

  @NonNull
  public final ImageView ivNetReceipts;

  @NonNull
  public final ImageView ivParkHistory;

  @NonNull
  public final RelativeLayout llItemNetReceipts;

  @NonNull
  public final LinearLayout llItemParkingRate;

  @NonNull
  public final LinearLayout llSelectedVehicleLane;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlItemLicensePlate;

  @NonNull
  public final TextView tvCollectionCode;

  @NonNull
  public final TextView tvItemAdmissionTime;

  @NonNull
  public final TextView tvItemCardType;

  @NonNull
  public final TextView tvItemLicensePlate;

  @NonNull
  public final TextView tvItemParkingDuration;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemVehicleType;

  @NonNull
  public final TextView tvNetReceipts;

  @NonNull
  public final TextView tvNetReceiptsLabel;

  @NonNull
  public final TextView tvParkingRate;

  @NonNull
  public final TextView tvRoadway;

  @NonNull
  public final TextView tvScanPaymentCode;

  /**
   * Typed as plain View, so any widget class under vLineBottom satisfies bind; only its presence
   * is checked.
   */
  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineTop;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup returned non-null.
   */
  private ItemExitQueueBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCashRelease, @NonNull Button btnFreeRelease,
      @NonNull EditText etNetReceipts, @NonNull EditText etRemark,
      @NonNull FrameLayout flNetReceipts, @NonNull ImageView ivCarImg,
      @NonNull ImageView ivNetReceipts, @NonNull ImageView ivParkHistory,
      @NonNull RelativeLayout llItemNetReceipts, @NonNull LinearLayout llItemParkingRate,
      @NonNull LinearLayout llSelectedVehicleLane, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlItemLicensePlate, @NonNull TextView tvCollectionCode,
      @NonNull TextView tvItemAdmissionTime, @NonNull TextView tvItemCardType,
      @NonNull TextView tvItemLicensePlate, @NonNull TextView tvItemParkingDuration,
      @NonNull TextView tvItemTitle, @NonNull TextView tvItemVehicleType,
      @NonNull TextView tvNetReceipts, @NonNull TextView tvNetReceiptsLabel,
      @NonNull TextView tvParkingRate, @NonNull TextView tvRoadway,
      @NonNull TextView tvScanPaymentCode, @NonNull View vLineBottom, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCashRelease = btnCashRelease;
    this.btnFreeRelease = btnFreeRelease;
    this.etNetReceipts = etNetReceipts;
    this.etRemark = etRemark;
    this.flNetReceipts = flNetReceipts;
    this.ivCarImg = ivCarImg;
    this.ivNetReceipts = ivNetReceipts;
    this.ivParkHistory = ivParkHistory;
    this.llItemNetReceipts = llItemNetReceipts;
    this.llItemParkingRate = llItemParkingRate;
    this.llSelectedVehicleLane = llSelectedVehicleLane;
    this.relativeLayout = relativeLayout;
    this.rlItemLicensePlate = rlItemLicensePlate;
    this.tvCollectionCode = tvCollectionCode;
    this.tvItemAdmissionTime = tvItemAdmissionTime;
    this.tvItemCardType = tvItemCardType;
    this.tvItemLicensePlate = tvItemLicensePlate;
    this.tvItemParkingDuration = tvItemParkingDuration;
    this.tvItemTitle = tvItemTitle;
    this.tvItemVehicleType = tvItemVehicleType;
    this.tvNetReceipts = tvNetReceipts;
    this.tvNetReceiptsLabel = tvNetReceiptsLabel;
    this.tvParkingRate = tvParkingRate;
    this.tvRoadway = tvRoadway;
    this.tvScanPaymentCode = tvScanPaymentCode;
    this.vLineBottom = vLineBottom;
    this.vLineTop = vLineTop;
  }

  /**
   * Returns the same root passed to bind, with the return type narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the returned root is detached and the inflater has no parent from
   * which to build layout parameters for the root's own layout attributes.
   */
  @NonNull
  public static ItemExitQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build layout parameters for the root even if
   * attachToParent is false. attachToParent true requires a non-null parent, since parent.addView
   * is then called on it.
   */
  @NonNull
  public static ItemExitQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with attachment it would return parent rather
    // than the inflated root, and bind would then search the wrong view and cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_exit_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout. rootView must itself be a
   * ConstraintLayout, because it is cast to that type once all lookups succeed.
   */
  @NonNull
  public static ItemExitQueueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run in field-name order and stop at the first null, so only one missing id is
    // reported per call. If etRemark and tvRoadway were both absent, the message would name
    // etRemark, and adding it would surface tvRoadway next.
    missingId: {
      id = R.id.btnCancel;
      // findViewById checks rootView itself and then its descendants, returning the first view
      // with a matching id. If an id occurs more than once, only the first match found in that
      // search is bound.
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCashRelease;
      Button btnCashRelease = rootView.findViewById(id);
      if (btnCashRelease == null) {
        break missingId;
      }

      id = R.id.btnFreeRelease;
      Button btnFreeRelease = rootView.findViewById(id);
      if (btnFreeRelease == null) {
        break missingId;
      }

      id = R.id.etNetReceipts;
      EditText etNetReceipts = rootView.findViewById(id);
      if (etNetReceipts == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.flNetReceipts;
      FrameLayout flNetReceipts = rootView.findViewById(id);
      if (flNetReceipts == null) {
        break missingId;
      }

      id = R.id.ivCarImg;
      ImageView ivCarImg = rootView.findViewById(id);
      if (ivCarImg == null) {
        break missingId;
      }

      id = R.id.ivNetReceipts;
      ImageView ivNetReceipts = rootView.findViewById(id);
      if (ivNetReceipts == null) {
        break missingId;
      }

      id = R.id.ivParkHistory;
      ImageView ivParkHistory = rootView.findViewById(id);
      if (ivParkHistory == null) {
        break missingId;
      }

      id = R.id.llItemNetReceipts;
      // The result is cast to RelativeLayout. If the layout places a different widget class under
      // llItemNetReceipts, bind throws ClassCastException here instead of the missing-view
      // NullPointerException below.
      RelativeLayout llItemNetReceipts = rootView.findViewById(id);
      if (llItemNetReceipts == null) {
        break missingId;
      }

      id = R.id.llItemParkingRate;
      LinearLayout llItemParkingRate = rootView.findViewById(id);
      if (llItemParkingRate == null) {
        break missingId;
      }

      id = R.id.llSelectedVehicleLane;
      LinearLayout llSelectedVehicleLane = rootView.findViewById(id);
      if (llSelectedVehicleLane == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rlItemLicensePlate;
      RelativeLayout rlItemLicensePlate = rootView.findViewById(id);
      if (rlItemLicensePlate == null) {
        break missingId;
      }

      id = R.id.tvCollectionCode;
      TextView tvCollectionCode = rootView.findViewById(id);
      if (tvCollectionCode == null) {
        break missingId;
      }

      id = R.id.tvItemAdmissionTime;
      TextView tvItemAdmissionTime = rootView.findViewById(id);
      if (tvItemAdmissionTime == null) {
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

      id = R.id.tvItemParkingDuration;
      TextView tvItemParkingDuration = rootView.findViewById(id);
      if (tvItemParkingDuration == null) {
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

      id = R.id.tvNetReceipts;
      TextView tvNetReceipts = rootView.findViewById(id);
      if (tvNetReceipts == null) {
        break missingId;
      }

      id = R.id.tvNetReceiptsLabel;
      TextView tvNetReceiptsLabel = rootView.findViewById(id);
      if (tvNetReceiptsLabel == null) {
        break missingId;
      }

      id = R.id.tvParkingRate;
      TextView tvParkingRate = rootView.findViewById(id);
      if (tvParkingRate == null) {
        break missingId;
      }

      id = R.id.tvRoadway;
      TextView tvRoadway = rootView.findViewById(id);
      if (tvRoadway == null) {
        break missingId;
      }

      id = R.id.tvScanPaymentCode;
      TextView tvScanPaymentCode = rootView.findViewById(id);
      if (tvScanPaymentCode == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = rootView.findViewById(id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = rootView.findViewById(id);
      if (vLineTop == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The cast of rootView happens last,
      // so a root of the wrong type still passes every lookup before failing here with
      // ClassCastException.
      return new ItemExitQueueBinding((ConstraintLayout) rootView, btnCancel, btnCashRelease,
          btnFreeRelease, etNetReceipts, etRemark, flNetReceipts, ivCarImg, ivNetReceipts,
          ivParkHistory, llItemNetReceipts, llItemParkingRate, llSelectedVehicleLane,
          relativeLayout, rlItemLicensePlate, tvCollectionCode, tvItemAdmissionTime,
          tvItemCardType, tvItemLicensePlate, tvItemParkingDuration, tvItemTitle, tvItemVehicleType,
          tvNetReceipts, tvNetReceiptsLabel, tvParkingRate, tvRoadway, tvScanPaymentCode,
          vLineBottom, vLineTop);
    }
    // Converts the numeric id of the first missing view into its full resource name in
    // package:type/entry form, so the message names the id as written in the layout rather than as
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown directly, so a mismatched layout fails at bind time rather than later when a null
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
