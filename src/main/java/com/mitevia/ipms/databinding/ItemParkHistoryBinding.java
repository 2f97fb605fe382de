/*
 * Wraps one inflated item_park_history layout, holding its LinearLayout root and five required
 * text views. Each inflate overload produces a detached root, adds it to parent only on request,
 * and calls bind. bind returns a fully populated instance or throws, so no field is ever null.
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

public final class ItemParkHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEntryLane;

  @NonNull
  public final TextView tvEntryTime;

  @NonNull
  public final TextView tvExitLane;

  @NonNull
  public final TextView tvExitTime;

  @NonNull
  public final TextView tvParkingFee;

  private ItemParkHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEntryLane,
      @NonNull TextView tvEntryTime, @NonNull TextView tvExitLane, @NonNull TextView tvExitTime,
      @NonNull TextView tvParkingFee) {
    this.rootView = rootView;
    this.tvEntryLane = tvEntryLane;
    this.tvEntryTime = tvEntryTime;
    this.tvExitLane = tvExitLane;
    this.tvExitTime = tvExitTime;
    this.tvParkingFee = tvParkingFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-built layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_park_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The five lookups run in order from tvEntryLane to tvParkingFee. If tvExitTime and
    // tvParkingFee were both missing, only tvExitTime would be named in the exception.
    missingId: {
      id = R.id.tvEntryLane;
      TextView tvEntryLane = rootView.findViewById(id);
      if (tvEntryLane == null) {
        break missingId;
      }

      id = R.id.tvEntryTime;
      TextView tvEntryTime = rootView.findViewById(id);
      if (tvEntryTime == null) {
        break missingId;
      }

      id = R.id.tvExitLane;
      TextView tvExitLane = rootView.findViewById(id);
      if (tvExitLane == null) {
        break missingId;
      }

      id = R.id.tvExitTime;
      TextView tvExitTime = rootView.findViewById(id);
      if (tvExitTime == null) {
        break missingId;
      }

      id = R.id.tvParkingFee;
      TextView tvParkingFee = rootView.findViewById(id);
      if (tvParkingFee == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ItemParkHistoryBinding((LinearLayout) rootView, tvEntryLane, tvEntryTime,
          tvExitLane, tvExitTime, tvParkingFee);
    }
    // getResourceName gives the full package:type/entry name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
