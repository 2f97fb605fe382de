/*
 * Binds the item1 layout, a LinearLayout root, to its catalog, title and tv_line text views and
 * exposes the root itself as llItem. bind does the lookups and throws on the first missing ID;
 * both inflate methods end in bind.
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

public final class Item1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLine;

  private Item1Binding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
      @NonNull LinearLayout llItem, @NonNull TextView title, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.llItem = llItem;
    this.title = title;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item1Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.catalog;
      TextView catalog = rootView.findViewById(id);
      if (catalog == null) {
        break missingId;
      }

      // llItem is the root itself, so it needs no lookup or null check, and id stays at
      // R.id.catalog until the next lookup; this cast, like the one in the constructor call,
      // requires a LinearLayout root.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ID is tv_line while the field is tvLine; a layout without tv_line fails here, with
      // tv_line named in the message.
      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      return new Item1Binding((LinearLayout) rootView, catalog, llItem, title, tvLine);
    }
    // Reached only after a break, so id names catalog, title or tv_line, whichever lookup came
    // back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
