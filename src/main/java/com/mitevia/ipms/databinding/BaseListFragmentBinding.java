/*
 * Wraps the base_list_fragment layout: a FrameLayout root and an included list layout, whose view
 * is found by the includeList ID and wrapped in a DeptPullToreFresh3Binding. Both inflate
 * overloads end in bind, which throws when the include is absent.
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

public final class BaseListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeptPullToreFresh3Binding includeList;

  private BaseListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull DeptPullToreFresh3Binding includeList) {
    this.rootView = rootView;
    this.includeList = includeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false leaves attachment to the flag check below.
    View root = inflater.inflate(R.layout.base_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeList;
      // The include is read as a plain View and passed to the nested binding's own bind, so that
      // binding, not this one, resolves the children inside it.
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      DeptPullToreFresh3Binding binding_includeList = DeptPullToreFresh3Binding.bind(includeList);

      // The field keeps the nested binding rather than the include's view.
      return new BaseListFragmentBinding((FrameLayout) rootView, binding_includeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
