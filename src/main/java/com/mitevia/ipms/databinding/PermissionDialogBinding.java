/*
 * Binds the permission_dialog layout, exposing content and title text views and a divider view
 * under a LinearLayout root. Callers get an instance from inflate or bind, and both paths end in
 * bind's lookups by id. A missing view stops binding with a NullPointerException carrying its
 * resource name. Holding the binding keeps all three views reachable through one object.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Declared as plain View, so the view_divider lookup accepts any view class; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View viewDivider;

  private PermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A caller that passes true must also pass a non-null parent, since addView below is called on
    // it.
    View root = inflater.inflate(R.layout.permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // tv_dialog_content is checked before tv_dialog_title, so a layout missing both reports the
    // content id.
    missingId: {
      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Constructor order is content, title, divider, matching the lookups; the root must be a
      // LinearLayout or the cast throws.
      return new PermissionDialogBinding((LinearLayout) rootView, tvDialogContent, tvDialogTitle,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
