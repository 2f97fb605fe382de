/*
 * Inflates or wraps the release-record item layout and exposes its ten text views as final fields,
 * so callers can fill them without repeated lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind resolves every id in a fixed order and throws if any is absent, so a
 * binding exists only when all views were found. getRoot returns the outer LinearLayout that
 * callers place in a list or container.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

/**
 * Instances hold only view references fixed at construction, so each binding stays tied to the one
 * view tree it was built from.
 */
public final class ItemReleaseRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbnormalOpeningClosingTimes;

  @NonNull
  public final TextView tvAmountReceivable;

  @NonNull
  public final TextView tvDutyDuration;

  @NonNull
  public final TextView tvDutyEndTime;

  @NonNull
  public final TextView tvDutyStartTime;

  @NonNull
  public final TextView tvEntryVehicles;

  @NonNull
  public final TextView tvExitVehicles;

  @NonNull
  public final TextView tvMonitoringLanes;

  @NonNull
  public final TextView tvPaidInAmount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which has already confirmed that none of these
   * arguments is null.
   */
  private ItemReleaseRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAbnormalOpeningClosingTimes, @NonNull TextView tvAmountReceivable,
      @NonNull TextView tvDutyDuration, @NonNull TextView tvDutyEndTime,
      @NonNull TextView tvDutyStartTime, @NonNull TextView tvEntryVehicles,
      @NonNull TextView tvExitVehicles, @NonNull TextView tvMonitoringLanes,
      @NonNull TextView tvPaidInAmount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAbnormalOpeningClosingTimes = tvAbnormalOpeningClosingTimes;
    this.tvAmountReceivable = tvAmountReceivable;
    this.tvDutyDuration = tvDutyDuration;
    this.tvDutyEndTime = tvDutyEndTime;
    this.tvDutyStartTime = tvDutyStartTime;
    this.tvEntryVehicles = tvEntryVehicles;
    this.tvExitVehicles = tvExitVehicles;
    this.tvMonitoringLanes = tvMonitoringLanes;
    this.tvPaidInAmount = tvPaidInAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached, and the inflater has no container against which to
    // build layout params from the root element's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted: the parent is still passed so the
    // root gets layout params matching it, and the add happens separately below.
    View root = inflater.inflate(R.layout.item_release_record, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent because addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that failed. With
    // tvDutyEndTime and tvTitle both absent, the fourth check breaks first and the message names
    // tvDutyEndTime.
    missingId: {
      id = R.id.tvAbnormalOpeningClosingTimes;
      TextView tvAbnormalOpeningClosingTimes = rootView.findViewById(id);
      if (tvAbnormalOpeningClosingTimes == null) {
        break missingId;
      }

      id = R.id.tvAmountReceivable;
      TextView tvAmountReceivable = rootView.findViewById(id);
      if (tvAmountReceivable == null) {
        break missingId;
      }

      id = R.id.tvDutyDuration;
      TextView tvDutyDuration = rootView.findViewById(id);
      if (tvDutyDuration == null) {
        break missingId;
      }

      id = R.id.tvDutyEndTime;
      TextView tvDutyEndTime = rootView.findViewById(id);
      if (tvDutyEndTime == null) {
        break missingId;
      }

      id = R.id.tvDutyStartTime;
      TextView tvDutyStartTime = rootView.findViewById(id);
      if (tvDutyStartTime == null) {
        break missingId;
      }

      id = R.id.tvEntryVehicles;
      TextView tvEntryVehicles = rootView.findViewById(id);
      if (tvEntryVehicles == null) {
        break missingId;
      }

      id = R.id.tvExitVehicles;
      TextView tvExitVehicles = rootView.findViewById(id);
      if (tvExitVehicles == null) {
        break missingId;
      }

      id = R.id.tvMonitoringLanes;
      TextView tvMonitoringLanes = rootView.findViewById(id);
      if (tvMonitoringLanes == null) {
        break missingId;
      }

      id = R.id.tvPaidInAmount;
      TextView tvPaidInAmount = rootView.findViewById(id);
      if (tvPaidInAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when
      // every child id was found.
      return new ItemReleaseRecordBinding((LinearLayout) rootView, tvAbnormalOpeningClosingTimes,
          tvAmountReceivable, tvDutyDuration, tvDutyEndTime, tvDutyStartTime, tvEntryVehicles,
          tvExitVehicles, tvMonitoringLanes, tvPaidInAmount, tvTitle);
    }
    // Converts the numeric id into its resource name for a readable message; this runs only after
    // a break, since a full match returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
