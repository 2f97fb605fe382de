/*
 * Wraps the park-lot selection item, whose layout is a single TextView that is both the root and
 * the only named view. inflate builds that view and passes it to bind, which checks it for null
 * and casts it without any child lookup.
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

import java.util.Objects;

public final class ItemSelectParkLotBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItem;

  private ItemSelectParkLotBinding(@NonNull TextView rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectParkLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectParkLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_park_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectParkLotBinding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException here with the message rootView, before the cast
    // is tried.
    Objects.requireNonNull(rootView, "rootView");

    // tvItem and rootView end up as the same object; a root that is not a TextView throws
    // ClassCastException.
    TextView tvItem = (TextView) rootView;

    return new ItemSelectParkLotBinding((TextView) rootView, tvItem);
  }
}
