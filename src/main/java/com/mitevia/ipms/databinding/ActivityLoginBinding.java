/*
 * The two inflate methods turn R.layout.activity_login into a view, and bind collects the eight
 * views the login screen uses by id, in the order of the fields, into one holder of final fields.
 * A layout that lacks any of them fails at bind time, not on first use.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

/**
 * View binding for R.layout.activity_login; the root is a FrameLayout, the direct parent of
 * tvLoginTitle.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Set from the view given to bind and cast to FrameLayout, so a layout with another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etCompanyNumber;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLoginTitle;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgreement, @NonNull EditText etCompanyNumber,
      @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull LinearLayout llAgreement, @NonNull TextView tvAgreement,
      @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.etCompanyNumber = etCompanyNumber;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.llAgreement = llAgreement;
    this.tvAgreement = tvAgreement;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view stays detached and its root layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand, so inflate always returns the layout root for bind, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it on the view that was missing.
    int id;
    missingId: {
      // findViewById searches the whole tree under the root, so these views may sit at any depth.
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.etCompanyNumber;
      EditText etCompanyNumber = rootView.findViewById(id);
      if (etCompanyNumber == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.llAgreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ActivityLoginBinding((FrameLayout) rootView, btnLogin, cbAgreement,
          etCompanyNumber, etPassword, etUsername, llAgreement, tvAgreement, tvLoginTitle);
    }
    // getResourceName gives package:type/entry, for example com.mitevia.ipms:id/etPassword, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks the layout as out of step with this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
