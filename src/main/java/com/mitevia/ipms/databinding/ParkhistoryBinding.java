/*
 * Binds the parkhistory layout, which has two included sub-layouts and a car number text view
 * under a LinearLayout root. bind finds each include's root view by id and immediately wraps it
 * with the matching binding's bind, so this object holds nested bindings rather than raw views.
 * Lookups run in order, and the first missing view ends binding with an exception, so any earlier
 * nested bind has already run by then.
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

public final class ParkhistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the includeList view, not the view itself; its own fields are
   * reached through it.
   */
  @NonNull
  public final DeptPullToreFresh3Binding includeList;

  @NonNull
  public final TitleLayout3Binding includeTitleBar;

  @NonNull
  public final TextView tvCarNumber;

  private ParkhistoryBinding(@NonNull LinearLayout rootView,
      @NonNull DeptPullToreFresh3Binding includeList,
      @NonNull TitleLayout3Binding includeTitleBar, @NonNull TextView tvCarNumber) {
    this.rootView = rootView;
    this.includeList = includeList;
    this.includeTitleBar = includeTitleBar;
    this.tvCarNumber = tvCarNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parkhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkhistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // For an included layout, findViewById returns the view carrying this id, which becomes the
      // root handed to the nested bind.
      id = R.id.includeList;
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws propagates
      // unchanged and the later views are never checked.
      DeptPullToreFresh3Binding binding_includeList = DeptPullToreFresh3Binding.bind(includeList);

      id = R.id.includeTitleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Bound the same way as includeList, once the include's root view has been found.
      TitleLayout3Binding binding_includeTitleBar = TitleLayout3Binding.bind(includeTitleBar);

      id = R.id.tvCarNumber;
      TextView tvCarNumber = rootView.findViewById(id);
      if (tvCarNumber == null) {
        break missingId;
      }

      // Holds the two nested bindings and the text view; the cast needs the layout's root element
      // to be a LinearLayout.
      return new ParkhistoryBinding((LinearLayout) rootView, binding_includeList,
          binding_includeTitleBar, tvCarNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
