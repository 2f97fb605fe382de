/*
 * Wraps the dept_pull_tore_fresh_4 layout, which has a SmartRefreshLayout root over a FrameLayout
 * and a RecyclerView. inflate passes the tree to bind. bind finds the two children by id, takes
 * the root itself as the refresh layout and builds the object. A missing child ends in a
 * NullPointerException that names its id.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DeptPullToreFresh4Binding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as rootView, which is filled in by casting the root in bind rather
   * than by an id lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private DeptPullToreFresh4Binding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeptPullToreFresh4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeptPullToreFresh4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root. The optional addView attaches the root
    // without changing what bind receives.
    View root = inflater.inflate(R.layout.dept_pull_tore_fresh_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeptPullToreFresh4Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    // flContainer is checked before recyclerView, so if both are missing, only flContainer is
    // named in the error.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast is done twice, here and in the constructor call, and it throws
      // ClassCastException if the root is some other type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new DeptPullToreFresh4Binding((SmartRefreshLayout) rootView, flContainer, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
