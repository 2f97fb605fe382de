/*
 * Binds the recorddetailitem layout, a LinearLayout root with five TextViews. inflate builds the
 * view tree and forwards it to bind, which resolves textview1 through textview5 in that order. The
 * binding is constructed only when all five exist; otherwise bind throws a NullPointerException
 * naming the first missing ID.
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

public final class RecorddetailitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView textview5;

  private RecorddetailitemBinding(@NonNull LinearLayout rootView, @NonNull TextView textview1,
      @NonNull TextView textview2, @NonNull TextView textview3, @NonNull TextView textview4,
      @NonNull TextView textview5) {
    this.rootView = rootView;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview5 = textview5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorddetailitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes are not turned into
    // layout params, so the caller must supply them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorddetailitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recorddetailitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorddetailitemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block and skips the constructor; falling out of it
    // always leads to the throw below, with id still set to the view that was not found.
    missingId: {
      id = R.id.textview1;
      // findViewById infers TextView here without a checked cast, so a view with this ID but
      // another type fails with ClassCastException at the assignment, not with the missing-ID
      // error.
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      TextView textview3 = rootView.findViewById(id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview4;
      TextView textview4 = rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.textview5;
      TextView textview5 = rootView.findViewById(id);
      if (textview5 == null) {
        break missingId;
      }

      return new RecorddetailitemBinding((LinearLayout) rootView, textview1, textview2, textview3,
          textview4, textview5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
