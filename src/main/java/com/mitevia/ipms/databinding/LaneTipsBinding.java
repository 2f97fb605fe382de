/*
 * Wraps the lane_tips layout, whose root is itself a TextView, so the binding holds only that root
 * and hands it back from getRoot. Both inflate overloads end in bind, which rejects null and casts
 * the root; a root of any other view type fails with ClassCastException.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class LaneTipsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LaneTipsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LaneTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaneTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so its layout params apply; attachment happens separately so that
    // root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.lane_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaneTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LaneTipsBinding((TextView) rootView);
  }
}
