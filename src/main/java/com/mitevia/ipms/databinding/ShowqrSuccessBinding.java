/*
 * Binds the showqr_success layout: an ExpandableLayout root with two buttons. bind finds both
 * buttons by ID, then casts the root to serve as both rootView and elMain. ShowqrActivityBinding
 * uses it for one of its included subtrees.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.widget.expandable.ExpandableLayout;

public final class ShowqrSuccessBinding implements ViewBinding {
  @NonNull
  private final ExpandableLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnImmediatelyBack;

  /**
   * Refers to the root, so elMain and getRoot() return the same ExpandableLayout.
   */
  @NonNull
  public final ExpandableLayout elMain;

  private ShowqrSuccessBinding(@NonNull ExpandableLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnImmediatelyBack, @NonNull ExpandableLayout elMain) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnImmediatelyBack = btnImmediatelyBack;
    this.elMain = elMain;
  }

  @Override
  @NonNull
  public ExpandableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowqrSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowqrSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. With the one-argument inflate the parent
    // is null and the view is built detached.
    View root = inflater.inflate(R.layout.showqr_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowqrSuccessBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Unlike ShowqrCodeBinding, the buttons are checked before the root cast. A root of the
      // wrong type with a missing btnBack reports the missing ID instead of a ClassCastException.
      Button btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        id = R.id.btnBack;
        break missingId;
      }
      Button btnImmediatelyBack = rootView.findViewById(R.id.btnImmediatelyBack);
      if (btnImmediatelyBack == null) {
        id = R.id.btnImmediatelyBack;
        break missingId;
      }
      ExpandableLayout elMain = (ExpandableLayout) rootView;

      return new ShowqrSuccessBinding((ExpandableLayout) rootView, btnBack, btnImmediatelyBack,
          elMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
