/*
 * Binds the softupgrade_dialog_content layout, a LinearLayout root holding a title TextView and a
 * ProgressBar, to typed fields. inflate creates the tree and calls bind, which finds both children
 * by ID and throws a NullPointerException naming the first one missing.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class SoftupgradeDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView softDialogTitle;

  @NonNull
  public final ProgressBar softProgressBar;

  private SoftupgradeDialogContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView softDialogTitle, @NonNull ProgressBar softProgressBar) {
    this.rootView = rootView;
    this.softDialogTitle = softDialogTitle;
    this.softProgressBar = softProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftupgradeDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftupgradeDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, by the explicit addView below.
    View root = inflater.inflate(R.layout.softupgrade_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftupgradeDialogContentBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the progress bar, so if both are missing the message names
    // soft_dialog_title and soft_progressBar is never looked up.
    missingId: {
      id = R.id.soft_dialog_title;
      TextView softDialogTitle = rootView.findViewById(id);
      if (softDialogTitle == null) {
        break missingId;
      }

      id = R.id.soft_progressBar;
      ProgressBar softProgressBar = rootView.findViewById(id);
      if (softProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // a different view type.
      return new SoftupgradeDialogContentBinding((LinearLayout) rootView, softDialogTitle,
          softProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
