/*
 * Wraps the item_add_picture layout, whose root is a LinearLayout, without referencing any child
 * views, so the binding only gives typed access to the root through getRoot.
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

import java.util.Objects;

public final class ItemAddPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddPictureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPictureBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this one, which throws NullPointerException
    // with the message rootView for a null argument, and the cast below, which throws
    // ClassCastException for a root that is not a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemAddPictureBinding((LinearLayout) rootView);
  }
}
