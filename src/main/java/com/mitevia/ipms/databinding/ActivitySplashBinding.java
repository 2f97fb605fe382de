/*
 * Inflates or wraps the activity_splash layout and holds typed references to its root
 * RelativeLayout and the beginAnimation ImageView. Both inflate overloads end in bind, which looks
 * up the child by ID and fails fast if it is absent, so a returned binding always has non-null
 * fields.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView beginAnimation;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView beginAnimation) {
    this.rootView = rootView;
    this.beginAnimation = beginAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only uses parent to build layout params.
    // Attaching is done just below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beginAnimation;
      ImageView beginAnimation = rootView.findViewById(id);
      if (beginAnimation == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, beginAnimation);
    }
    // id still holds the ID whose lookup failed, so the message names the missing view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
