/*
 * Binds the setting layout, a ConstraintLayout root with nine children: an info container, an
 * avatar image, a LinearLayout and six text views. Each child is found by ID and stored in a final
 * public field. inflate produces the tree and delegates to bind, which checks every lookup in
 * field order and builds the holder only when all nine are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class SettingBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot(), unlike the child fields, which callers read
   * directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvChangePassword;

  /**
   * Read from R.id.tv_dept. The field name is the camel-case form of the snake-case ID, so search
   * the layout for tv_dept, not tvDept.
   */
  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvVersion;

  private SettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clInfo,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvChangePassword, @NonNull TextView tvDept, @NonNull TextView tvLogout,
      @NonNull TextView tvName, @NonNull TextView tvPrivacy, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.ivAvatar = ivAvatar;
    this.linearLayout = linearLayout;
    this.tvChangePassword = tvChangePassword;
    this.tvDept = tvDept;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvPrivacy = tvPrivacy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params but not attached by the inflater; addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Each miss records the failing ID and leaves the labeled block. For example, if tvLogout is
      // missing, clInfo through tvDept have already been found, but the exception names tvLogout
      // and nothing is constructed.
      ConstraintLayout clInfo = rootView.findViewById(R.id.clInfo);
      if (clInfo == null) {
        id = R.id.clInfo;
        break missingId;
      }
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        id = R.id.ivAvatar;
        break missingId;
      }
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        id = R.id.linearLayout;
        break missingId;
      }
      TextView tvChangePassword = rootView.findViewById(R.id.tvChangePassword);
      if (tvChangePassword == null) {
        id = R.id.tvChangePassword;
        break missingId;
      }
      TextView tvDept = rootView.findViewById(R.id.tv_dept);
      if (tvDept == null) {
        id = R.id.tv_dept;
        break missingId;
      }
      TextView tvLogout = rootView.findViewById(R.id.tvLogout);
      if (tvLogout == null) {
        id = R.id.tvLogout;
        break missingId;
      }
      // Like tvDept, tvName comes from a snake-case ID, tv_name.
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }
      TextView tvPrivacy = rootView.findViewById(R.id.tvPrivacy);
      if (tvPrivacy == null) {
        id = R.id.tvPrivacy;
        break missingId;
      }
      TextView tvVersion = rootView.findViewById(R.id.tvVersion);
      if (tvVersion == null) {
        id = R.id.tvVersion;
        break missingId;
      }
      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all nine lookups pass.
      return new SettingBinding((ConstraintLayout) rootView, clInfo, ivAvatar, linearLayout,
          tvChangePassword, tvDept, tvLogout, tvName, tvPrivacy, tvVersion);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
