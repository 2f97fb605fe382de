/*
 * Binds the selectparklot layout: a root LinearLayout holding two included layouts and a
 * RecyclerView. bind finds each include by its ID and passes that subtree to the matching child
 * binding's own bind, so the nested bindings check their own views. The RecyclerView is looked up
 * last, and all three must exist for a holder to be returned.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class SelectparklotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding over the includeSearch subtree, so the filter field is reached as
   * includeSearch.filterEdit.
   */
  @NonNull
  public final Search2Binding includeSearch;

  @NonNull
  public final TitleLayout3Binding includeTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  private SelectparklotBinding(@NonNull LinearLayout rootView,
      @NonNull Search2Binding includeSearch, @NonNull TitleLayout3Binding includeTitleBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeSearch = includeSearch;
    this.includeTitleBar = includeTitleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectparklotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectparklotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectparklot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectparklotBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Included layouts are found as plain Views by their include ID and only then given to the
      // child binding.
      View includeSearch = rootView.findViewById(R.id.includeSearch);
      if (includeSearch == null) {
        id = R.id.includeSearch;
        break missingId;
      }
      // The nested bind runs before includeTitleBar is checked. A missing filter_edit inside this
      // include therefore throws from Search2Binding first and names filter_edit rather than any
      // outer ID.
      Search2Binding binding_includeSearch = Search2Binding.bind(includeSearch);
      View includeTitleBar = rootView.findViewById(R.id.includeTitleBar);
      if (includeTitleBar == null) {
        id = R.id.includeTitleBar;
        break missingId;
      }
      TitleLayout3Binding binding_includeTitleBar = TitleLayout3Binding.bind(includeTitleBar);
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      // The root cast happens only after all lookups succeed. A root that is not a LinearLayout,
      // with every child present, fails here with ClassCastException.
      return new SelectparklotBinding((LinearLayout) rootView, binding_includeSearch,
          binding_includeTitleBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
