/*
 * Binds the license_plate_input layout into a container the caller supplies, instead of giving the
 * layout a root of its own. inflate adds the layout's views straight into parent and then binds
 * parent itself, so getRoot returns the caller's ViewGroup. bind also works on any view that
 * already contains the required ids. Every lookup yields a TextView, kept as a final field for the
 * life of the binding.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class LicensePlateInputBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the layout was bound into; no cast
   * is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvNewEnergy;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  private LicensePlateInputBinding(@NonNull View rootView, @NonNull TextView tvFive,
      @NonNull TextView tvFour, @NonNull TextView tvNewEnergy, @NonNull TextView tvOne,
      @NonNull TextView tvSeven, @NonNull TextView tvSix, @NonNull TextView tvThree,
      @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvNewEnergy = tvNewEnergy;
    this.tvOne = tvOne;
    this.tvSeven = tvSeven;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LicensePlateInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no root of its own to return, so a parent is required; there is no overload
    // without one, and it is checked before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent and returns parent, so its result is ignored and
    // parent is bound directly. Calling this twice on the same parent adds the views twice, and
    // each lookup then returns the first view found with that id.
    inflater.inflate(R.layout.license_plate_input, parent);
    return bind(parent);
  }

  @NonNull
  public static LicensePlateInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the order tvFive, tvFour, tvNewEnergy, tvOne, tvSeven, tvSix, tvThree,
    // tvTwo, which is alphabetical rather than numeric; a root missing both tvOne and tvTwo
    // therefore reports tvOne.
    missingId: {
      id = R.id.tvFive;
      TextView tvFive = rootView.findViewById(id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tvFour;
      TextView tvFour = rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvNewEnergy;
      TextView tvNewEnergy = rootView.findViewById(id);
      if (tvNewEnergy == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvSeven;
      TextView tvSeven = rootView.findViewById(id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.tvSix;
      TextView tvSix = rootView.findViewById(id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      // No cast happens here, unlike the other bindings, so bind accepts a root of any view type
      // as long as every id is found beneath it.
      return new LicensePlateInputBinding(rootView, tvFive, tvFour, tvNewEnergy, tvOne, tvSeven, tvSix, tvThree, tvTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
