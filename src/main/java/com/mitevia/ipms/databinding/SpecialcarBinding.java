/*
 * Binds the specialcar layout to typed fields: a submit button, a text field, a grid, two
 * containers, a scroll view and two text views. inflate creates the view tree from the layout and
 * passes its root to bind. bind searches for the eight children in declaration order and either
 * builds the binding with all of them or throws a NullPointerException naming the first missing
 * ID. Instances only hold the found views and add no behaviour of their own.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.view.MyGridView;
import jeez.pms.view.PolyAccessoriesView;

public final class SpecialcarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etSpecailcard;

  /**
   * Typed as MyGridView, so a view of another class under gr_vhline fails at the assignment in
   * bind with ClassCastException rather than producing a null.
   */
  @NonNull
  public final MyGridView grVhline;

  @NonNull
  public final LinearLayout llVehicleline;

  @NonNull
  public final PolyAccessoriesView polyaccessories;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvLine;

  private SpecialcarBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etSpecailcard, @NonNull MyGridView grVhline,
      @NonNull LinearLayout llVehicleline, @NonNull PolyAccessoriesView polyaccessories,
      @NonNull ScrollView scrollview, @NonNull TextView tvCar, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etSpecailcard = etSpecailcard;
    this.grVhline = grVhline;
    this.llVehicleline = llVehicleline;
    this.polyaccessories = polyaccessories;
    this.scrollview = scrollview;
    this.tvCar = tvCar;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialcarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflated root. The root is added to it by
    // hand, and only when attachToParent is true, so bind always sees the specialcar root itself.
    View root = inflater.inflate(R.layout.specialcar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialcarBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still set to that lookup's ID.
    // Reaching the return means all eight children were found.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_specailcard;
      EditText etSpecailcard = rootView.findViewById(id);
      if (etSpecailcard == null) {
        break missingId;
      }

      id = R.id.gr_vhline;
      MyGridView grVhline = rootView.findViewById(id);
      if (grVhline == null) {
        break missingId;
      }

      id = R.id.ll_vehicleline;
      LinearLayout llVehicleline = rootView.findViewById(id);
      if (llVehicleline == null) {
        break missingId;
      }

      id = R.id.polyaccessories;
      PolyAccessoriesView polyaccessories = rootView.findViewById(id);
      if (polyaccessories == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_car;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new SpecialcarBinding((LinearLayout) rootView, btnSubmit, etSpecailcard, grVhline,
          llVehicleline, polyaccessories, scrollview, tvCar, tvLine);
    }
    // For example, if only tv_line is missing, all seven earlier checks pass, id is left at
    // R.id.tv_line, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
