/*
 * Binds the mult_state_loading layout, exposing spinKit and a loading message text view under a
 * LinearLayout root. inflate builds the tree and forwards its root to bind, which resolves both
 * views by id and throws with the id's resource name if one is missing. The instance only holds
 * references, so changes made through the fields show up in the view tree returned by getRoot.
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

import jeez.pms.widget.sprite.SpinKitView;

public final class MultStateLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its type comes from the jeez.pms.widget.sprite package, so the view with id spin_kit must be
   * that class or a subclass.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvLoadingMsg;

  private MultStateLoadingBinding(@NonNull LinearLayout rootView, @NonNull SpinKitView spinKit,
      @NonNull TextView tvLoadingMsg) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.tvLoadingMsg = tvLoadingMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calls inflate with parent and false, so parent only serves layout parameters at this point.
    View root = inflater.inflate(R.layout.mult_state_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultStateLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // spin_kit is checked before tv_loading_msg; a layout missing both reports spin_kit.
    missingId: {
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tv_loading_msg;
      TextView tvLoadingMsg = rootView.findViewById(id);
      if (tvLoadingMsg == null) {
        break missingId;
      }

      // Both views are non-null here; a root that is not a LinearLayout still throws
      // ClassCastException at this cast.
      return new MultStateLoadingBinding((LinearLayout) rootView, spinKit, tvLoadingMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
