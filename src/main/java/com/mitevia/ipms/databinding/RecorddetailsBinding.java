/*
 * Binds the recorddetails layout: a LinearLayout root containing three included layouts for a
 * list, a search bar and a title bar. bind finds each included view by ID and passes it straight
 * to the matching child binding's bind. The result nests DeptPullToreFresh3Binding, SearchBinding
 * and TitleLayout3Binding objects, and a missing ID throws a NullPointerException naming it.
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

public final class RecorddetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the subtree under R.id.includeList; its views are reached through this object's fields,
   * not through the outer binding.
   */
  @NonNull
  public final DeptPullToreFresh3Binding includeList;

  @NonNull
  public final SearchBinding includeSearch;

  @NonNull
  public final TitleLayout3Binding includeTitleBar;

  private RecorddetailsBinding(@NonNull LinearLayout rootView,
      @NonNull DeptPullToreFresh3Binding includeList, @NonNull SearchBinding includeSearch,
      @NonNull TitleLayout3Binding includeTitleBar) {
    this.rootView = rootView;
    this.includeList = includeList;
    this.includeSearch = includeSearch;
    this.includeTitleBar = includeTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorddetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorddetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recorddetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorddetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeList;
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      // The child bind runs before includeSearch is looked up, so a failure inside the included
      // list layout surfaces first even if later IDs are also absent.
      DeptPullToreFresh3Binding binding_includeList = DeptPullToreFresh3Binding.bind(includeList);

      id = R.id.includeSearch;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      SearchBinding binding_includeSearch = SearchBinding.bind(includeSearch);

      id = R.id.includeTitleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleLayout3Binding binding_includeTitleBar = TitleLayout3Binding.bind(includeTitleBar);

      // rootView is only cast here, after all three children resolved; a root other than
      // LinearLayout then fails with ClassCastException.
      return new RecorddetailsBinding((LinearLayout) rootView, binding_includeList,
          binding_includeSearch, binding_includeTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
