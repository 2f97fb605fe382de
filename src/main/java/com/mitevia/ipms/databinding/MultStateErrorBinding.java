/*
 * Binds the mult_state_error layout, which holds an error image, an error message text view and a
 * retry text view under a LinearLayout root. Creation follows one path: inflate builds the tree,
 * optionally adds it to a parent, then bind finds the three children and passes them to the
 * private constructor. A caller can also call bind on an existing tree directly, as long as its
 * root is a LinearLayout that contains all three ids.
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

public final class MultStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Typed as TextView, so bind needs the view with id tv_retry to be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView tvRetry;

  private MultStateErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgError,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.imgError = imgError;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same tree as attaching in the
    // inflater, but keeps the binding step after attachment.
    View root = inflater.inflate(R.layout.mult_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultStateErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The three lookups share id, so at the break it holds whichever id failed; e.g. with
    // img_error and tv_error_msg present but tv_retry absent, the message names tv_retry.
    missingId: {
      id = R.id.img_error;
      ImageView imgError = rootView.findViewById(id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the LinearLayout cast is the last way
      // bind can fail.
      return new MultStateErrorBinding((LinearLayout) rootView, imgError, tvErrorMsg, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
