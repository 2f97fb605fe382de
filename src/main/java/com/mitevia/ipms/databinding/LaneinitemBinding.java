/*
 * Holds direct references to a button and three text views of the laneinitem layout, so callers
 * skip repeated lookups. An instance comes either from inflate, which creates the layout and may
 * attach it, or from bind on an already inflated view. Both paths end in bind, which looks each
 * view up by id and throws with the id's name when one is absent. The fields are final and set
 * once in the private constructor, so a binding always points at the views found when it was
 * bound.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class LaneinitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIndicatingVehicles;

  @NonNull
  public final TextView tvLaneName;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOn;

  private LaneinitemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnIndicatingVehicles, @NonNull TextView tvLaneName,
      @NonNull TextView tvOff, @NonNull TextView tvOn) {
    this.rootView = rootView;
    this.btnIndicatingVehicles = btnIndicatingVehicles;
    this.tvLaneName = tvLaneName;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaneinitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaneinitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps the layout's own root as the bound
    // view rather than parent; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.laneinitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaneinitemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and the first absent view ends the search: if both tv_off and
    // tv_on are missing, only tv_off is named in the exception.
    missingId: {
      id = R.id.btnIndicatingVehicles;
      Button btnIndicatingVehicles = rootView.findViewById(id);
      if (btnIndicatingVehicles == null) {
        break missingId;
      }

      id = R.id.tvLaneName;
      TextView tvLaneName = rootView.findViewById(id);
      if (tvLaneName == null) {
        break missingId;
      }

      id = R.id.tv_off;
      TextView tvOff = rootView.findViewById(id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tv_on;
      TextView tvOn = rootView.findViewById(id);
      if (tvOn == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds, so a root of another type
      // that also lacks a view reports the missing id rather than a ClassCastException.
      return new LaneinitemBinding((RelativeLayout) rootView, btnIndicatingVehicles, tvLaneName,
          tvOff, tvOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
