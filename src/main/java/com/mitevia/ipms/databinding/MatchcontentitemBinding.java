/*
 * Binds the matchcontentitem layout, which holds two text views, title and tvLine, under a
 * LinearLayout root. Inflation and binding run in that order: the layout is built, attached to
 * parent when requested, and then searched by id. If either text view is missing, bind throws
 * instead of returning a partial binding, so holders of this object can use both fields without
 * null checks.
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

public final class MatchcontentitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLine;

  private MatchcontentitemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.title = title;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchcontentitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchcontentitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is built from R.layout.matchcontentitem, so its ids must include title and
    // tv_line for bind to succeed.
    View root = inflater.inflate(R.layout.matchcontentitem, parent, false);
    // Attaching happens only after inflation, and only when requested; a null parent together with
    // true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchcontentitemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // title is checked first, so when both views are missing the message names title, not tv_line.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // The constructor receives only views that passed the null checks above, which is what lets
      // the fields carry @NonNull.
      return new MatchcontentitemBinding((LinearLayout) rootView, title, tvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
