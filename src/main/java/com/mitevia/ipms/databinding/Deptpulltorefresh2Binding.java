/*
 * Wraps the deptpulltorefresh2 layout: a PullToRefreshView root containing a ListView with the id
 * country_lvcountry. inflate hands the new tree to bind, which finds the list and reuses the root
 * for pulltoreferesh. If the list is missing, bind throws a NullPointerException with that id's
 * name instead of returning.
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

public final class Deptpulltorefresh2Binding implements ViewBinding {
  @NonNull
  private final PullToRefreshView rootView;

  @NonNull
  public final ListView countryLvcountry;

  /**
   * Same object as rootView, taken from a cast of the root in bind rather than from a search by
   * id.
   */
  @NonNull
  public final PullToRefreshView pulltoreferesh;

  private Deptpulltorefresh2Binding(@NonNull PullToRefreshView rootView,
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
  public static Deptpulltorefresh2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Deptpulltorefresh2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that inflate returns the layout root. Attaching, when
    // requested, happens in the addView call below.
    View root = inflater.inflate(R.layout.deptpulltorefresh2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Deptpulltorefresh2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    // Only the list is looked up, so it is the only view that can produce the missing-view error.
    missingId: {
      id = R.id.country_lvcountry;
      ListView countryLvcountry = rootView.findViewById(id);
      if (countryLvcountry == null) {
        break missingId;
      }

      // A root of any type other than PullToRefreshView makes this cast throw ClassCastException.
      PullToRefreshView pulltoreferesh = (PullToRefreshView) rootView;

      return new Deptpulltorefresh2Binding((PullToRefreshView) rootView, countryLvcountry,
          pulltoreferesh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
