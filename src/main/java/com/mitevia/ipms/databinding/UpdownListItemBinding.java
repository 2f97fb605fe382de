/*
 * Binds the updown_list_item layout resource to a LinearLayout root holding a cross image and an
 * ID text. The inflate overloads inflate the resource, optionally add it to the parent, and pass
 * it to bind; bind can also wrap a view inflated elsewhere. bind looks up both children and throws
 * if either is absent.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class UpdownListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final TextView tvID;

  private UpdownListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCross,
      @NonNull TextView tvID) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.tvID = tvID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater never attaches; attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.updown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdownListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits this block with id still naming that view, so the code after the block
    // can report it; iv_cross is checked before tv_ID.
    missingId: {
      id = R.id.iv_cross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.tv_ID;
      TextView tvID = rootView.findViewById(id);
      if (tvID == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException, and only when both children exist.
      return new UpdownListItemBinding((LinearLayout) rootView, ivCross, tvID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
