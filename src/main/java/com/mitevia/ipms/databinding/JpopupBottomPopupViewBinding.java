/*
 * Binds the outer frame of a bottom popup, a layout whose root FrameLayout is itself the container
 * named bottomPopupContainer. inflate creates the frame and passes it to bind, which does no id
 * lookup: it rejects null and casts the root.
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

public final class JpopupBottomPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomPopupContainer;

  private JpopupBottomPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomPopupContainer) {
    this.rootView = rootView;
    this.bottomPopupContainer = bottomPopupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpopupBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpopupBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._jpopup_bottom_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpopupBottomPopupViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, before the cast is
    // reached.
    Objects.requireNonNull(rootView, "rootView");

    // The container and the root are one object, so views added to bottomPopupContainer go
    // straight into getRoot; a root that is not a FrameLayout throws ClassCastException.
    FrameLayout bottomPopupContainer = (FrameLayout) rootView;

    return new JpopupBottomPopupViewBinding((FrameLayout) rootView, bottomPopupContainer);
  }
}
