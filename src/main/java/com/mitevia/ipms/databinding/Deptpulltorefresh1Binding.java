/*
 * Wraps the deptpulltorefresh1 layout, whose root is a PullToRefreshView holding one ListView.
 * bind finds the list by id and uses the root itself for the pulltoreferesh field, so that field
 * and getRoot return the same view. A missing list ends in a NullPointerException naming
 * country_lvcountry.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.view.PullToRefreshView;

public final class Deptpulltorefresh1Binding implements ViewBinding {
  @NonNull
  private final PullToRefreshView rootView;

  @NonNull
  public final ListView countryLvcountry;

  @NonNull
  public final PullToRefreshView pulltoreferesh;

  private Deptpulltorefresh1Binding(@NonNull PullToRefreshView rootView,
      @NonNull ListView countryLvcountry, @NonNull PullToRefreshView pulltoreferesh) {
    this.rootView = rootView;
    this.countryLvcountry = countryLvcountry;
    this.pulltoreferesh = pulltoreferesh;
  }

  @Override
  @NonNull
  public PullToRefreshView getRoot() {
    return rootView;
  }

  @NonNull
  public static Deptpulltorefresh1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Deptpulltorefresh1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent set layout parameters. addView is done by
    // hand so that bind always gets the layout root.
    View root = inflater.inflate(R.layout.deptpulltorefresh1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Deptpulltorefresh1Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    // Only the ListView is searched, so a break here always reports R.id.country_lvcountry.
    missingId: {
      id = R.id.country_lvcountry;
      ListView countryLvcountry = rootView.findViewById(id);
      if (countryLvcountry == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. The cast throws ClassCastException if
      // the root is not a PullToRefreshView.
      PullToRefreshView pulltoreferesh = (PullToRefreshView) rootView;

      return new Deptpulltorefresh1Binding((PullToRefreshView) rootView, countryLvcountry,
          pulltoreferesh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
