/*
 * Binds the refresh_footer layout, a RelativeLayout root with an image, a progress bar and a text
 * view. bind looks up those three children by ID and then builds the binding; the first missing ID
 * produces a NullPointerException carrying its resource name.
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

public final class RefreshFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pullToLoadImage;

  @NonNull
  public final ProgressBar pullToLoadProgress;

  @NonNull
  public final TextView pullToLoadText;

  /**
   * Not a separate child: bind assigns the cast root to this field, so it and getRoot() are the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout pullToRefreshHeader;

  private RefreshFooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pullToLoadImage,
      @NonNull ProgressBar pullToLoadProgress, @NonNull TextView pullToLoadText,
      @NonNull RelativeLayout pullToRefreshHeader) {
    this.rootView = rootView;
    this.pullToLoadImage = pullToLoadImage;
    this.pullToLoadProgress = pullToLoadProgress;
    this.pullToLoadText = pullToLoadText;
    this.pullToRefreshHeader = pullToRefreshHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root, which bind
    // casts to RelativeLayout; the caller's flag is applied by addView below instead.
    View root = inflater.inflate(R.layout.refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    // All lookups sit in this labeled block; any null breaks out to the throw, leaving id at the
    // failing resource.
    missingId: {
      id = R.id.pull_to_load_image;
      ImageView pullToLoadImage = rootView.findViewById(id);
      if (pullToLoadImage == null) {
        break missingId;
      }

      id = R.id.pull_to_load_progress;
      ProgressBar pullToLoadProgress = rootView.findViewById(id);
      if (pullToLoadProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_load_text;
      TextView pullToLoadText = rootView.findViewById(id);
      if (pullToLoadText == null) {
        break missingId;
      }

      // This cast runs only after the three lookups succeed, so a wrong root type is reported as
      // ClassCastException, never as a missing ID.
      RelativeLayout pullToRefreshHeader = (RelativeLayout) rootView;

      return new RefreshFooterBinding((RelativeLayout) rootView, pullToLoadImage,
          pullToLoadProgress, pullToLoadText, pullToRefreshHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
