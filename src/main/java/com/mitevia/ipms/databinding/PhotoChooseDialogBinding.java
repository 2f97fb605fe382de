/*
 * Binds the photo_choose_dialog layout, exposing four buttons and two text views under a
 * LinearLayout root. inflate builds the tree, attaches it only when asked, then calls bind. bind
 * looks up each of the six views by id in a fixed order and stops at the first missing one,
 * throwing with that id's resource name. Only when all six are found does it build the instance,
 * so none of its fields is ever null.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class PhotoChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from the view with id btn_cancel, which must be a Button or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnMobilephone;

  @NonNull
  public final Button btnPhone;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private PhotoChooseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnMessage, @NonNull Button btnMobilephone, @NonNull Button btnPhone,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMessage = btnMessage;
    this.btnMobilephone = btnMobilephone;
    this.btnPhone = btnPhone;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflated root take layout parameters from parent without
    // being added to it yet.
    View root = inflater.inflate(R.layout.photo_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoChooseDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Six lookups share one id variable; e.g. if the four buttons are found but text1 is missing,
    // id holds R.id.text1 at the break and the message names text1.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_message;
      Button btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_mobilephone;
      Button btnMobilephone = rootView.findViewById(id);
      if (btnMobilephone == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      Button btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      // The two text views are looked up after all four buttons, so a missing button is reported
      // ahead of a missing text view.
      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The arguments follow the lookup order; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new PhotoChooseDialogBinding((LinearLayout) rootView, btnCancel, btnMessage,
          btnMobilephone, btnPhone, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
