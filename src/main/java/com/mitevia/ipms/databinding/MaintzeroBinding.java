/*
 * Wraps the maintzero layout so callers reach its list and two text views through fields instead
 * of repeated lookups. Each inflate overload builds the view tree and hands its root to bind,
 * which finds every required child by id and either returns a complete instance or throws. getRoot
 * returns the same LinearLayout that bind received, so a caller shows that root and then works
 * through the fields.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class MaintzeroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countryLvcountry;

  @NonNull
  public final TextView tvInLane;

  @NonNull
  public final TextView tvOutLane;

  private MaintzeroBinding(@NonNull LinearLayout rootView,
      @NonNull ListView countryLvcountry, @NonNull TextView tvInLane, @NonNull TextView tvOutLane) {
    this.rootView = rootView;
    this.countryLvcountry = countryLvcountry;
    this.tvInLane = tvInLane;
    this.tvOutLane = tvOutLane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintzeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintzeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent can still supply
    // layout parameters; attachment happens below only when asked for.
    View root = inflater.inflate(R.layout.maintzero, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintzeroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written and stop at the first miss: if country_lvcountry is found
    // but tv_InLane is not, id still holds R.id.tv_InLane at the break, so the exception names
    // tv_InLane.
    missingId: {
      id = R.id.country_lvcountry;
      ListView countryLvcountry = rootView.findViewById(id);
      if (countryLvcountry == null) {
        break missingId;
      }

      id = R.id.tv_InLane;
      TextView tvInLane = rootView.findViewById(id);
      if (tvInLane == null) {
        break missingId;
      }

      id = R.id.tv_OutLane;
      TextView tvOutLane = rootView.findViewById(id);
      if (tvOutLane == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MaintzeroBinding((LinearLayout) rootView, countryLvcountry, tvInLane, tvOutLane);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
