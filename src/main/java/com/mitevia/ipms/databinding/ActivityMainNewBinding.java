/*
 * bind looks up the bottom navigation and the container by id, in that order, and wraps them with
 * the LinearLayout root; inflate builds the view first and then calls bind. A missing view aborts
 * with an exception naming it, so a returned binding never holds null.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitevia.ipms.R;

/**
 * View binding for R.layout.activity_main_new: the fragment container above the bottom
 * navigation (menu R.menu.menu_main_new).
 */
public final class ActivityMainNewBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityMainNewBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is always the layout
    // root, even when a parent is given.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // After a failed lookup, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      return new ActivityMainNewBinding((LinearLayout) rootView, bottomNavigationView,
          flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example com.mitevia.ipms:id/flContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
