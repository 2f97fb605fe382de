/*
 * Binds the outer frame of a centered popup, where the root FrameLayout doubles as
 * centerPopupContainer. inflate creates it and hands it to bind, which only checks for null and
 * casts, since there are no child ids to resolve.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import java.util.Objects;

public final class JpopupCenterPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout centerPopupContainer;

  private JpopupCenterPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout centerPopupContainer) {
    this.rootView = rootView;
    this.centerPopupContainer = centerPopupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpopupCenterPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpopupCenterPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; the parent only supplies layout params, and the add
    // below depends on attachToParent.
    View root = inflater.inflate(R.layout._jpopup_center_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpopupCenterPopupViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // centerPopupContainer and getRoot return the same FrameLayout; a root of any other type
    // throws ClassCastException.
    FrameLayout centerPopupContainer = (FrameLayout) rootView;

    return new JpopupCenterPopupViewBinding((FrameLayout) rootView, centerPopupContainer);
  }
}
