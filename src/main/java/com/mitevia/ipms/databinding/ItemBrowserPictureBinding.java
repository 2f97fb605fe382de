/*
 * Binds the item_browser_picture layout, rooted in a FrameLayout, to a ShaderRoundImageView and an
 * ImageView, which bind resolves by ID. Both inflate methods inflate the layout without attaching
 * it and then call bind.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.widget.roundimage.ShaderRoundImageView;

public final class ItemBrowserPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShaderRoundImageView cprivImage;

  @NonNull
  public final ImageView ivImgCancel;

  private ItemBrowserPictureBinding(@NonNull FrameLayout rootView,
      @NonNull ShaderRoundImageView cprivImage, @NonNull ImageView ivImgCancel) {
    this.rootView = rootView;
    this.cprivImage = cprivImage;
    this.ivImgCancel = ivImgCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowserPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowserPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_browser_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs two lookups in order, cprivImage then ivImgCancel; the binding is built only if both are
   * non-null, and the cast then requires a FrameLayout root.
   */
  @NonNull
  public static ItemBrowserPictureBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.cprivImage;
      ShaderRoundImageView cprivImage = rootView.findViewById(id);
      if (cprivImage == null) {
        break missingId;
      }

      id = R.id.ivImgCancel;
      ImageView ivImgCancel = rootView.findViewById(id);
      if (ivImgCancel == null) {
        break missingId;
      }

      return new ItemBrowserPictureBinding((FrameLayout) rootView, cprivImage, ivImgCancel);
    }
    // If cprivImage is null the second lookup never runs, so id keeps R.id.cprivImage and only
    // that name reaches the exception message, even when ivImgCancel is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
