/*
 * Binds the search layout, exposing the filter edit field, the scan and search image views, and
 * the root LinearLayout, which also serves as llEdittext. inflate creates the view tree and hands
 * it to bind. bind resolves each child by ID before building the holder, so callers get either a
 * fully populated binding or an exception.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.view.ClearEditText;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText filterEdit;

  @NonNull
  public final ImageView ivScanBtn;

  @NonNull
  public final ImageView ivSearchBtn;

  @NonNull
  public final LinearLayout llEdittext;

  private SearchBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText filterEdit,
      @NonNull ImageView ivScanBtn, @NonNull ImageView ivSearchBtn,
      @NonNull LinearLayout llEdittext) {
    this.rootView = rootView;
    this.filterEdit = filterEdit;
    this.ivScanBtn = ivScanBtn;
    this.ivSearchBtn = ivSearchBtn;
    this.llEdittext = llEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent only after inflating, and only when attachToParent is true; in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both image views are absent, the
    // message names ivScanBtn only.
    missingId: {
      ClearEditText filterEdit = rootView.findViewById(R.id.filter_edit);
      if (filterEdit == null) {
        id = R.id.filter_edit;
        break missingId;
      }
      ImageView ivScanBtn = rootView.findViewById(R.id.ivScanBtn);
      if (ivScanBtn == null) {
        id = R.id.ivScanBtn;
        break missingId;
      }
      ImageView ivSearchBtn = rootView.findViewById(R.id.ivSearchBtn);
      if (ivSearchBtn == null) {
        id = R.id.ivSearchBtn;
        break missingId;
      }
      // No lookup is done for llEdittext; it is the root, so getRoot() and llEdittext return the
      // same view.
      LinearLayout llEdittext = (LinearLayout) rootView;

      return new SearchBinding((LinearLayout) rootView, filterEdit, ivScanBtn, ivSearchBtn,
          llEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
