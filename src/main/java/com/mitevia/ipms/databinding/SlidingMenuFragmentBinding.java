/*
 * Binds the views of the sliding_menu_fragment layout to typed fields. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * ID in a fixed order and hands them all to the private constructor. The first lookup that returns
 * null jumps out of the labelled block, so one exception names that ID. The resulting object only
 * holds view references and keeps no other state.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.slipbutton.SlipButton;

/**
 * Instances come only from bind, so each public field holds a child that was found non-null when
 * bind ran.
 */
public final class SlidingMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout clInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout silidingMenuId;

  @NonNull
  public final SlipButton slipbutton1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvSelectparklot;

  @NonNull
  public final TextView tvUpdate;

  private SlidingMenuFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout clInfo,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout silidingMenuId,
      @NonNull SlipButton slipbutton1, @NonNull TextView tv2, @NonNull TextView tvChangePassword,
      @NonNull TextView tvExit, @NonNull TextView tvLine, @NonNull TextView tvLogout,
      @NonNull TextView tvName, @NonNull TextView tvPost, @NonNull TextView tvSelectparklot,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.ivAvatar = ivAvatar;
    this.silidingMenuId = silidingMenuId;
    this.slipbutton1 = slipbutton1;
    this.tv2 = tv2;
    this.tvChangePassword = tvChangePassword;
    this.tvExit = tvExit;
    this.tvLine = tvLine;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvPost = tvPost;
    this.tvSelectparklot = tvSelectparklot;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout parameters and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.sliding_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching, so when a break leaves this
    // block, id still holds the ID that was not found.
    missingId: {
      id = R.id.clInfo;
      RelativeLayout clInfo = rootView.findViewById(id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root is reused here without a lookup. This cast, like the one in the constructor call,
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout silidingMenuId = (LinearLayout) rootView;

      id = R.id.slipbutton1;
      SlipButton slipbutton1 = rootView.findViewById(id);
      if (slipbutton1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvChangePassword;
      TextView tvChangePassword = rootView.findViewById(id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = rootView.findViewById(id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_selectparklot;
      TextView tvSelectparklot = rootView.findViewById(id);
      if (tvSelectparklot == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new SlidingMenuFragmentBinding((LinearLayout) rootView, clInfo, ivAvatar,
          silidingMenuId, slipbutton1, tv2, tvChangePassword, tvExit, tvLine, tvLogout, tvName,
          tvPost, tvSelectparklot, tvUpdate);
    }
    // Turns the numeric ID into its resource name for the message. For example, if tv_exit is
    // absent, the checks pass through tvChangePassword, id is left at R.id.tv_exit, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
