/*
 * Binds the search2 layout by inflating it or taking an existing view, looking up the filter edit
 * field, and wrapping it with the root in an immutable holder. Both inflate overloads lead to
 * bind, which throws a NullPointerException naming the resource ID when the field is absent.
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

import jeez.pms.view.ClearEditText;

public final class Search2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText filterEdit;

  @NonNull
  public final LinearLayout llEdittext;

  private Search2Binding(@NonNull LinearLayout rootView, @NonNull ClearEditText filterEdit,
      @NonNull LinearLayout llEdittext) {
    this.rootView = rootView;
    this.filterEdit = filterEdit;
    this.llEdittext = llEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Search2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Search2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false stops the
    // inflater from attaching the view. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Search2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      ClearEditText filterEdit = rootView.findViewById(R.id.filter_edit);
      if (filterEdit == null) {
        id = R.id.filter_edit;
        break missingId;
      }
      // llEdittext is the root itself, so the root must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout llEdittext = (LinearLayout) rootView;

      return new Search2Binding((LinearLayout) rootView, filterEdit, llEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
