/*
 * Binds the manual-exit layout, rooted in a LinearLayout, to typed references for two frame
 * layouts, a recycler view, a SmartRefreshLayout and two included sub-layouts. Included layouts
 * are not exposed as bare views. Instead, bind finds each include root by ID and wraps it in that
 * layout's own binding class, so callers reach, for instance, the search views through
 * includeSearch. Both inflate methods finish in bind.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentManualExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flDetail;

  /**
   * Binding of the included detail layout, built by ItemExitQueueBinding.bind on the view found
   * under R.id.includeDetail.
   */
  @NonNull
  public final ItemExitQueueBinding includeDetail;

  @NonNull
  public final SearchBinding includeSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentManualExitBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flDetail,
      @NonNull ItemExitQueueBinding includeDetail, @NonNull SearchBinding includeSearch,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flDetail = flDetail;
    this.includeDetail = includeDetail;
    this.includeSearch = includeSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is done below so that the inflated root,
    // not the parent, is returned, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manual_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualExitBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flDetail;
      FrameLayout flDetail = rootView.findViewById(id);
      if (flDetail == null) {
        break missingId;
      }

      id = R.id.includeDetail;
      // Looked up as a plain View because only the presence of the include root is checked here;
      // the nested bind on the next line then resolves the included layout's own children.
      View includeDetail = rootView.findViewById(id);
      if (includeDetail == null) {
        break missingId;
      }
      ItemExitQueueBinding binding_includeDetail = ItemExitQueueBinding.bind(includeDetail);

      id = R.id.includeSearch;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      SearchBinding binding_includeSearch = SearchBinding.bind(includeSearch);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentManualExitBinding((LinearLayout) rootView, flContainer, flDetail,
          binding_includeDetail, binding_includeSearch, recyclerView, refreshLayout);
    }
    // Example: if every lookup succeeds except refreshLayout, id still holds R.id.refreshLayout
    // and the thrown message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
