/*
 * Binds the bottom_menu layout, whose root is itself a RadioGroup holding four RadioButtons:
 * rbDutyRecord, rbGoThrough, rbQueue and rbRoadway. bind takes the root as mainRadio without a
 * lookup, then finds the four buttons by ID in order and throws with the name of the first one
 * missing.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class BottomMenuBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final RadioGroup mainRadio;

  @NonNull
  public final RadioButton rbDutyRecord;

  @NonNull
  public final RadioButton rbGoThrough;

  @NonNull
  public final RadioButton rbQueue;

  @NonNull
  public final RadioButton rbRoadway;

  private BottomMenuBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup mainRadio,
      @NonNull RadioButton rbDutyRecord, @NonNull RadioButton rbGoThrough,
      @NonNull RadioButton rbQueue, @NonNull RadioButton rbRoadway) {
    this.rootView = rootView;
    this.mainRadio = mainRadio;
    this.rbDutyRecord = rbDutyRecord;
    this.rbGoThrough = rbGoThrough;
    this.rbQueue = rbQueue;
    this.rbRoadway = rbRoadway;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument overload, the inflater has no parent to build
    // layout params from.
    View root = inflater.inflate(R.layout.bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly instead of being found by ID, so this step cannot break out. A
      // root of another type fails this cast with ClassCastException before any button is checked.
      RadioGroup mainRadio = (RadioGroup) rootView;

      id = R.id.rbDutyRecord;
      RadioButton rbDutyRecord = rootView.findViewById(id);
      if (rbDutyRecord == null) {
        break missingId;
      }

      id = R.id.rbGoThrough;
      RadioButton rbGoThrough = rootView.findViewById(id);
      if (rbGoThrough == null) {
        break missingId;
      }

      id = R.id.rbQueue;
      RadioButton rbQueue = rootView.findViewById(id);
      if (rbQueue == null) {
        break missingId;
      }

      id = R.id.rbRoadway;
      RadioButton rbRoadway = rootView.findViewById(id);
      if (rbRoadway == null) {
        break missingId;
      }

      // rootView is cast again here, so the first two constructor arguments are the same
      // RadioGroup.
      return new BottomMenuBinding((RadioGroup) rootView, mainRadio, rbDutyRecord, rbGoThrough,
          rbQueue, rbRoadway);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
