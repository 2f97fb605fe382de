/*
 * Binds the polyaccessoriesview layout, whose root is a FrameLayout holding two image views,
 * itemdelete and itemimg. inflate builds the tree and passes the root to bind, which finds both
 * images by id or throws naming the first one missing. getRoot returns that FrameLayout, so a
 * caller places the root in its container and uses the fields to set the images.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class PolyaccessoriesviewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind needs a FrameLayout root, and getRoot returns that type to
   * callers.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemdelete;

  @NonNull
  public final ImageView itemimg;

  private PolyaccessoriesviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemdelete,
      @NonNull ImageView itemimg) {
    this.rootView = rootView;
    this.itemdelete = itemdelete;
    this.itemimg = itemimg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyaccessoriesviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyaccessoriesviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added to a parent, which
    // must not be null.
    View root = inflater.inflate(R.layout.polyaccessoriesview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyaccessoriesviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // itemdelete is looked up first, so a layout missing both images reports itemdelete.
    missingId: {
      id = R.id.itemdelete;
      ImageView itemdelete = rootView.findViewById(id);
      if (itemdelete == null) {
        break missingId;
      }

      id = R.id.itemimg;
      ImageView itemimg = rootView.findViewById(id);
      if (itemimg == null) {
        break missingId;
      }

      // Here the cast is to FrameLayout; a LinearLayout or any other root type throws
      // ClassCastException.
      return new PolyaccessoriesviewBinding((FrameLayout) rootView, itemdelete, itemimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
