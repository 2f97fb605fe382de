/*
 * Binds the title_layout3 layout resource to typed fields for a back button, a title text, an edit
 * text and the RelativeLayout root. The inflate overloads inflate without attaching, add the view
 * to the parent only when asked, and then hand it to bind. bind either returns a binding with
 * every view resolved or throws a NullPointerException that names the first ID it could not find.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class TitleLayout3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView titlestring;

  @NonNull
  public final TextView tvEdit;

  private TitleLayout3Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton btBack,
      @NonNull RelativeLayout rlTitle, @NonNull TextView titlestring, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.rlTitle = rlTitle;
    this.titlestring = titlestring;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch in the other
    // overload is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_layout3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayout3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id on the failed lookup so the code below can name it; since each check
    // breaks at once, a later missing view is never looked up.
    missingId: {
      id = R.id.bt_back;
      ImageButton btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      // The root is reused as rlTitle, which needs no lookup but makes bind reject any root that
      // is not a RelativeLayout with ClassCastException.
      RelativeLayout rlTitle = (RelativeLayout) rootView;

      id = R.id.titlestring;
      TextView titlestring = rootView.findViewById(id);
      if (titlestring == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      return new TitleLayout3Binding((RelativeLayout) rootView, btBack, rlTitle, titlestring,
          tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
