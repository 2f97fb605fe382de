/*
 * Wraps one inflated item_prob_select layout, holding its LinearLayout root, a check box, a text
 * view and a plain view, each required. Inflation goes through bind, which finds the three
 * children or throws before the private constructor runs.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ItemProbSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbProItem;

  @NonNull
  public final TextView tvProType;

  @NonNull
  public final View viewLine;

  private ItemProbSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbProItem,
      @NonNull TextView tvProType, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbProItem = cbProItem;
    this.tvProType = tvProType;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProbSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProbSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind receives the inflated root. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_prob_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProbSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The ids use underscores (cb_pro_item, tv_pro_type, view_line) while the fields are
      // camelCase, so the exception message shows the underscore form.
      id = R.id.cb_pro_item;
      CheckBox cbProItem = rootView.findViewById(id);
      if (cbProItem == null) {
        break missingId;
      }

      id = R.id.tv_pro_type;
      TextView tvProType = rootView.findViewById(id);
      if (tvProType == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Typed as plain View, so any widget class under view_line passes; only its presence is
      // checked.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type surfaces here as ClassCastException.
      return new ItemProbSelectBinding((LinearLayout) rootView, cbProItem, tvProType, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
