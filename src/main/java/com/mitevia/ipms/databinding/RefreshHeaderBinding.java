/*
 * Binds the refresh_header layout, a RelativeLayout root with an image, a progress bar and two
 * text views. bind casts the root first, then resolves the four children by ID in order. The
 * binding is constructed only if all four are present; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases the root: bind casts rootView into this field, so pullToRefreshHeader and getRoot()
   * return one object.
   */
  @NonNull
  public final RelativeLayout pullToRefreshHeader;

  @NonNull
  public final ImageView pullToRefreshImage;

  @NonNull
  public final ProgressBar pullToRefreshProgress;

  @NonNull
  public final TextView pullToRefreshText;

  @NonNull
  public final TextView pullToRefreshUpdatedAt;

  private RefreshHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pullToRefreshHeader, @NonNull ImageView pullToRefreshImage,
      @NonNull ProgressBar pullToRefreshProgress, @NonNull TextView pullToRefreshText,
      @NonNull TextView pullToRefreshUpdatedAt) {
    this.rootView = rootView;
    this.pullToRefreshHeader = pullToRefreshHeader;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
    this.pullToRefreshText = pullToRefreshText;
    this.pullToRefreshUpdatedAt = pullToRefreshUpdatedAt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the returned root is detached and the
    // caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    // Unlike in the footer binding, the cast comes before any lookup, so a root that is not a
    // RelativeLayout fails with ClassCastException before any child is checked.
    RelativeLayout pullToRefreshHeader = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.pull_to_refresh_image;
      // The assignment infers ImageView from the declared type with no checked cast, so a view
      // under this ID of another class raises ClassCastException here.
      ImageView pullToRefreshImage = rootView.findViewById(id);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = rootView.findViewById(id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_text;
      TextView pullToRefreshText = rootView.findViewById(id);
      if (pullToRefreshText == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_updated_at;
      TextView pullToRefreshUpdatedAt = rootView.findViewById(id);
      if (pullToRefreshUpdatedAt == null) {
        break missingId;
      }

      return new RefreshHeaderBinding((RelativeLayout) rootView, pullToRefreshHeader,
          pullToRefreshImage, pullToRefreshProgress, pullToRefreshText, pullToRefreshUpdatedAt);
    }
    // getResourceName turns the int ID into its full name; for example, a missing
    // pull_to_refresh_text yields a message ending in "id/pull_to_refresh_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
