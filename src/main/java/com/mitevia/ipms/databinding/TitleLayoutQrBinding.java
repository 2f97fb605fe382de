/*
 * Wraps the title_layout_qr layout resource, which exposes a back button and the RelativeLayout
 * root, the root also being exposed as rlTitle. The inflate overloads inflate the resource, add it
 * to the parent only on request and pass it to bind. bind requires just one child, bt_back, and
 * throws if it is absent.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class TitleLayoutQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final RelativeLayout rlTitle;

  private TitleLayoutQrBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btBack,
      @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutQrBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent, so no layout params come from a container and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayoutQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_layout_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only bt_back to check, a break here always means that ID, which the code after the
    // block puts into the exception message.
    missingId: {
      id = R.id.bt_back;
      ImageButton btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      // rlTitle is the root cast to RelativeLayout, so it cannot be missing, but a root of another
      // type fails with ClassCastException.
      RelativeLayout rlTitle = (RelativeLayout) rootView;

      return new TitleLayoutQrBinding((RelativeLayout) rootView, btBack, rlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
