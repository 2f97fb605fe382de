/*
 * Binds the mainthree layout, whose two parts are included sub-layouts, each found by id and
 * wrapped in its own binding class. Callers reach the list and the title bar through includeList
 * and includeTitleBar rather than through raw views. bind resolves the list include first and the
 * title bar second. Only when both exist does it build the outer binding around the LinearLayout
 * root.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class MainthreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a DeptPullToreFresh3Binding built from the view with id includeList, not the view
   * itself.
   */
  @NonNull
  public final DeptPullToreFresh3Binding includeList;

  @NonNull
  public final TitleLayout2Binding includeTitleBar;

  private MainthreeBinding(@NonNull LinearLayout rootView,
      @NonNull DeptPullToreFresh3Binding includeList,
      @NonNull TitleLayout2Binding includeTitleBar) {
    this.rootView = rootView;
    this.includeList = includeList;
    this.includeTitleBar = includeTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainthreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainthreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mainthree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainthreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.includeList;
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      // The nested bind runs before the title bar is searched, so any exception it throws leaves
      // this method directly and bypasses the missing-id report below.
      DeptPullToreFresh3Binding binding_includeList = DeptPullToreFresh3Binding.bind(includeList);

      id = R.id.includeTitleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleLayout2Binding binding_includeTitleBar = TitleLayout2Binding.bind(includeTitleBar);

      // Both nested bindings exist by this point; the LinearLayout cast is the last check, so a
      // root of another type fails only after both includes were found.
      return new MainthreeBinding((LinearLayout) rootView, binding_includeList,
          binding_includeTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
