/*
 * Binds the item layout, a LinearLayout root, to text views catalog, title and tv_line and to the
 * root itself as llItem. Its lookups, their order and the failure handling match Item1Binding;
 * only the inflated layout resource differs.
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

public final class ItemBinding implements ViewBinding {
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

  private ItemBinding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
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
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to the inflater and adds the view itself afterward, so the return value
    // is the item root; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.catalog;
      TextView catalog = rootView.findViewById(id);
      if (catalog == null) {
        break missingId;
      }

      // The root doubles as llItem without a findViewById call, so it can never be the missing
      // view reported below.
      LinearLayout llItem = (LinearLayout) rootView;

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

      return new ItemBinding((LinearLayout) rootView, catalog, llItem, title, tvLine);
    }
    // Example: a root that has catalog and title but no tv_line leaves id at R.id.tv_line, and the
    // message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
