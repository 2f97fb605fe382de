/*
 * Gives typed access to the activity_video layout under a FrameLayout root: five ImageViews, three
 * LinearLayouts including the local and remote view containers, two RelativeLayouts and the
 * tv_dest_info text. Callers get an instance through inflate, which creates the tree, or through
 * bind on an existing tree. bind checks eleven IDs one after another and either returns a binding
 * with all fields set or throws, naming the first ID not found.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMenjin;

  @NonNull
  public final ImageView ivVideoAccept;

  @NonNull
  public final ImageView ivVideoOpenDoor;

  @NonNull
  public final ImageView ivVideoRefuse;

  @NonNull
  public final ImageView ivVideoStopVideo;

  @NonNull
  public final LinearLayout llDestInfo;

  @NonNull
  public final LinearLayout localViewContainer;

  @NonNull
  public final LinearLayout remoteViewContainer;

  @NonNull
  public final RelativeLayout rlRequestVideo;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvDestInfo;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMenjin,
      @NonNull ImageView ivVideoAccept, @NonNull ImageView ivVideoOpenDoor,
      @NonNull ImageView ivVideoRefuse, @NonNull ImageView ivVideoStopVideo,
      @NonNull LinearLayout llDestInfo, @NonNull LinearLayout localViewContainer,
      @NonNull LinearLayout remoteViewContainer, @NonNull RelativeLayout rlRequestVideo,
      @NonNull RelativeLayout rlVideo, @NonNull TextView tvDestInfo) {
    this.rootView = rootView;
    this.ivMenjin = ivMenjin;
    this.ivVideoAccept = ivVideoAccept;
    this.ivVideoOpenDoor = ivVideoOpenDoor;
    this.ivVideoRefuse = ivVideoRefuse;
    this.ivVideoStopVideo = ivVideoStopVideo;
    this.llDestInfo = llDestInfo;
    this.localViewContainer = localViewContainer;
    this.remoteViewContainer = remoteViewContainer;
    this.rlRequestVideo = rlRequestVideo;
    this.rlVideo = rlVideo;
    this.tvDestInfo = tvDestInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching is left to the flag below. For
    // example, inflate(inflater) gives a null parent and false, so the view is returned detached.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures. Each step writes id first, then a null
    // result breaks out with id still set to that lookup. If iv_video_accept is missing, the first
    // lookup succeeds, id becomes R.id.iv_video_accept, the break runs, and the lines below report
    // that name.
    missingId: {
      id = R.id.iv_menjin;
      ImageView ivMenjin = rootView.findViewById(id);
      if (ivMenjin == null) {
        break missingId;
      }

      id = R.id.iv_video_accept;
      ImageView ivVideoAccept = rootView.findViewById(id);
      if (ivVideoAccept == null) {
        break missingId;
      }

      id = R.id.iv_video_openDoor;
      ImageView ivVideoOpenDoor = rootView.findViewById(id);
      if (ivVideoOpenDoor == null) {
        break missingId;
      }

      id = R.id.iv_video_refuse;
      ImageView ivVideoRefuse = rootView.findViewById(id);
      if (ivVideoRefuse == null) {
        break missingId;
      }

      id = R.id.iv_video_stopVideo;
      ImageView ivVideoStopVideo = rootView.findViewById(id);
      if (ivVideoStopVideo == null) {
        break missingId;
      }

      id = R.id.ll_dest_info;
      LinearLayout llDestInfo = rootView.findViewById(id);
      if (llDestInfo == null) {
        break missingId;
      }

      id = R.id.local_view_container;
      LinearLayout localViewContainer = rootView.findViewById(id);
      if (localViewContainer == null) {
        break missingId;
      }

      id = R.id.remote_view_container;
      LinearLayout remoteViewContainer = rootView.findViewById(id);
      if (remoteViewContainer == null) {
        break missingId;
      }

      id = R.id.rl_request_video;
      RelativeLayout rlRequestVideo = rootView.findViewById(id);
      if (rlRequestVideo == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_dest_info;
      TextView tvDestInfo = rootView.findViewById(id);
      if (tvDestInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. A tree with another root type passed to
      // bind would fail here with ClassCastException.
      return new ActivityVideoBinding((FrameLayout) rootView, ivMenjin, ivVideoAccept,
          ivVideoOpenDoor, ivVideoRefuse, ivVideoStopVideo, llDestInfo, localViewContainer,
          remoteViewContainer, rlRequestVideo, rlVideo, tvDestInfo);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
