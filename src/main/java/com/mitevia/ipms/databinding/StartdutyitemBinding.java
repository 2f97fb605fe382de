/*
 * Binds the startdutyitem layout, a FrameLayout root holding an ImageView, a LinearLayout and a
 * TextView, to typed fields. inflate builds the tree and passes the root to bind, which checks the
 * three children in order and throws a NullPointerException naming the first missing ID.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class StartdutyitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textview1;

  private StartdutyitemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageview,
      @NonNull LinearLayout ll, @NonNull TextView textview1) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.ll = ll;
    this.textview1 = textview1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartdutyitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartdutyitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root is added by hand when attachToParent is
    // true, so bind always gets the item's own FrameLayout.
    View root = inflater.inflate(R.layout.startdutyitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartdutyitemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to its ID. For example, if ll is missing, id stays
    // at R.id.ll and textview1 is never looked up.
    missingId: {
      id = R.id.imageview;
      ImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the startdutyitem root
      // is another type.
      return new StartdutyitemBinding((FrameLayout) rootView, imageview, ll, textview1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
