/*
 * Wraps one inflated item_manual_exit_queue layout whose only looked-up child is the tvVehicleLane
 * text view. Both inflate overloads end in bind, which finds that view, or throws, before the
 * private constructor stores it with the LinearLayout root.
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

public final class ItemManualExitQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVehicleLane;

  private ItemManualExitQueueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVehicleLane) {
    this.rootView = rootView;
    this.tvVehicleLane = tvVehicleLane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManualExitQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManualExitQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and done by addView afterwards, so the inflated root, not
    // parent, reaches bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_manual_exit_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManualExitQueueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.tvVehicleLane;
      TextView tvVehicleLane = rootView.findViewById(id);
      if (tvVehicleLane == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, since it is cast after the lookup succeeds.
      return new ItemManualExitQueueBinding((LinearLayout) rootView, tvVehicleLane);
    }
    // Turns the id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
