/*
 * Binds the outer frame of a fullscreen popup whose root FrameLayout is also exposed as
 * fullPopupContainer. inflate builds it and passes it to bind, which rejects null and casts the
 * root; there are no id lookups and so no missing-view error.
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

public final class JpopupFullscreenPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullPopupContainer;

  private JpopupFullscreenPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullPopupContainer) {
    this.rootView = rootView;
    this.fullPopupContainer = fullPopupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpopupFullscreenPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpopupFullscreenPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._jpopup_fullscreen_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpopupFullscreenPopupViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast is tried.
    Objects.requireNonNull(rootView, "rootView");

    FrameLayout fullPopupContainer = (FrameLayout) rootView;

    return new JpopupFullscreenPopupViewBinding((FrameLayout) rootView, fullPopupContainer);
  }
}
