/*
 * Binds the payresult_activity layout, giving access to a result image and two result text views
 * under a LinearLayout root. inflate builds and optionally attaches the tree, then bind finds the
 * three views by id. Any missing view makes bind throw a NullPointerException naming that id, so a
 * returned instance always has all three fields set. The fields are final and public, and getRoot
 * returns the root given to bind.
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

public final class PayresultActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final TextView txtResultMse;

  @NonNull
  public final TextView txtResultMseErro;

  private PayresultActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgResult,
      @NonNull TextView txtResultMse, @NonNull TextView txtResultMseErro) {
    this.rootView = rootView;
    this.imgResult = imgResult;
    this.txtResultMse = txtResultMse;
    this.txtResultMseErro = txtResultMseErro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayresultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayresultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment out of the inflater; the flag below adds the root to parent after
    // inflation.
    View root = inflater.inflate(R.layout.payresult_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayresultActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Order matters only for the error text: img_result, then txt_resultMse, then
    // txt_resultMseErro, with the first miss reported.
    missingId: {
      id = R.id.img_result;
      ImageView imgResult = rootView.findViewById(id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.txt_resultMse;
      TextView txtResultMse = rootView.findViewById(id);
      if (txtResultMse == null) {
        break missingId;
      }

      // If txt_resultMse was found but this view was not, id now holds R.id.txt_resultMseErro and
      // the thrown message names it.
      id = R.id.txt_resultMseErro;
      TextView txtResultMseErro = rootView.findViewById(id);
      if (txtResultMseErro == null) {
        break missingId;
      }

      // All three views are non-null by this point; the root must also be a LinearLayout for the
      // cast to pass.
      return new PayresultActivityBinding((LinearLayout) rootView, imgResult, txtResultMse,
          txtResultMseErro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
