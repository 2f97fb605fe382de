/*
 * Holds typed references to the activity_videointercom layout: a LinearLayout root and two
 * LinearLayouts, local_view_container and remote_view_container. inflate builds the tree and
 * passes it to bind, which finds both containers by ID in that order and throws naming the first
 * absent one, so a returned binding never has a null field.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ActivityVideointercomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout localViewContainer;

  @NonNull
  public final LinearLayout remoteViewContainer;

  private ActivityVideointercomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout localViewContainer, @NonNull LinearLayout remoteViewContainer) {
    this.rootView = rootView;
    this.localViewContainer = localViewContainer;
    this.remoteViewContainer = remoteViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideointercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideointercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params. addView then runs only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_videointercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideointercomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.local_view_container;
      LinearLayout localViewContainer = rootView.findViewById(id);
      if (localViewContainer == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so when this container is absent the failure path
      // below reports this ID, not the previous one.
      id = R.id.remote_view_container;
      LinearLayout remoteViewContainer = rootView.findViewById(id);
      if (remoteViewContainer == null) {
        break missingId;
      }

      return new ActivityVideointercomBinding((LinearLayout) rootView, localViewContainer,
          remoteViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
