/*
 * Binds the releaserecorditem layout, a LinearLayout root with seven TextViews. bind resolves them
 * by ID in declaration order and constructs the binding only when all seven are found. Otherwise
 * it throws a NullPointerException naming the first missing resource.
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

public final class ReleaserecorditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCarsin;

  @NonNull
  public final TextView tvCarsout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEntrance;

  @NonNull
  public final TextView tvFee;

  /**
   * R.id.tv_parklot and R.id.tv_time are also looked up by the release layout binding.
   * findViewById searches only the subtree under the given root, so the shared IDs do not mix
   * views between layouts.
   */
  @NonNull
  public final TextView tvParklot;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so callers get instances only through inflate or bind, after all seven views were
   * checked.
   */
  private ReleaserecorditemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCarsin,
      @NonNull TextView tvCarsout, @NonNull TextView tvDate, @NonNull TextView tvEntrance,
      @NonNull TextView tvFee, @NonNull TextView tvParklot, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCarsin = tvCarsin;
    this.tvCarsout = tvCarsout;
    this.tvDate = tvDate;
    this.tvEntrance = tvEntrance;
    this.tvFee = tvFee;
    this.tvParklot = tvParklot;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaserecorditemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaserecorditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root bind expects; attaching is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.releaserecorditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaserecorditemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still holding the failing ID,
    // skipping the return and reaching the throw.
    missingId: {
      id = R.id.tv_carsin;
      TextView tvCarsin = rootView.findViewById(id);
      if (tvCarsin == null) {
        break missingId;
      }

      id = R.id.tv_carsout;
      TextView tvCarsout = rootView.findViewById(id);
      if (tvCarsout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_entrance;
      TextView tvEntrance = rootView.findViewById(id);
      if (tvEntrance == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = rootView.findViewById(id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_parklot;
      TextView tvParklot = rootView.findViewById(id);
      if (tvParklot == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ReleaserecorditemBinding((LinearLayout) rootView, tvCarsin, tvCarsout, tvDate,
          tvEntrance, tvFee, tvParklot, tvTime);
    }
    // getResourceName gives the full resource name; for example, a missing tv_fee produces a
    // message ending in "id/tv_fee".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
