/*
 * Binds the showqr_wait layout, an ExpandableLayout root with one text view, and exposes the root
 * again as elMain. bind casts the root first, then requires tvShowText. ShowqrActivityBinding
 * binds its wait include through here.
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

import jeez.pms.widget.expandable.ExpandableLayout;

public final class ShowqrWaitBinding implements ViewBinding {
  @NonNull
  private final ExpandableLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ExpandableLayout elMain;

  @NonNull
  public final TextView tvShowText;

  private ShowqrWaitBinding(@NonNull ExpandableLayout rootView, @NonNull ExpandableLayout elMain,
      @NonNull TextView tvShowText) {
    this.rootView = rootView;
    this.elMain = elMain;
    this.tvShowText = tvShowText;
  }

  @Override
  @NonNull
  public ExpandableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowqrWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowqrWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showqr_wait, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowqrWaitBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException before tvShowText is searched.
      ExpandableLayout elMain = (ExpandableLayout) rootView;

      // tvShowText is the only lookup, so it is the only ID this method's NullPointerException can
      // name.
      TextView tvShowText = rootView.findViewById(R.id.tvShowText);
      if (tvShowText == null) {
        id = R.id.tvShowText;
        break missingId;
      }
      return new ShowqrWaitBinding((ExpandableLayout) rootView, elMain, tvShowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
