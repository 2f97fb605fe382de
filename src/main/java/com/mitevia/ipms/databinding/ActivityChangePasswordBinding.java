/*
 * inflate produces the layout view and passes it to bind. bind looks up the four required views by
 * id and builds the binding only when all of them exist; otherwise it throws, naming the first
 * missing id. The private constructor sets each field once, so every public field is non-null for
 * the life of the binding.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.view.TextBox;

/**
 * View binding for R.layout.activity_change_password; the title bar is an id-less include, so it
 * has no field here.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * bind casts the view it is given, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPasswordSave;

  @NonNull
  public final TextBox etNewPassword;

  @NonNull
  public final TextBox etOkPassword;

  @NonNull
  public final TextBox etOldPassword;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPasswordSave, @NonNull TextBox etNewPassword,
      @NonNull TextBox etOkPassword, @NonNull TextBox etOldPassword) {
    this.rootView = rootView;
    this.btnPasswordSave = btnPasswordSave;
    this.etNewPassword = etNewPassword;
    this.etOkPassword = etOkPassword;
    this.etOldPassword = etOldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned view the layout root rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_password_Save;
      Button btnPasswordSave = rootView.findViewById(id);
      if (btnPasswordSave == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextBox etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_ok_password;
      TextBox etOkPassword = rootView.findViewById(id);
      if (etOkPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      TextBox etOldPassword = rootView.findViewById(id);
      if (etOldPassword == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnPasswordSave,
          etNewPassword, etOkPassword, etOldPassword);
    }
    // getResourceName gives the full name, for example com.mitevia.ipms:id/et_ok_password.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
