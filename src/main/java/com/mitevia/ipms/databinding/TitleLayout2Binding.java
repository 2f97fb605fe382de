/*
 * Wraps the title_layout2 layout resource and holds direct references to its back button, head
 * image, three text views and the root RelativeLayout. Both inflate overloads end in bind, which
 * can also be called on a view that is already inflated. bind looks up each child by ID and throws
 * if one is absent, so a binding that gets built has every field set. The root itself is cast to
 * RelativeLayout and stored twice, as the root and as rlTitle.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class TitleLayout2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView titlestring;

  @NonNull
  public final TextView tvOverjob;

  @NonNull
  public final TextView tvRight;

  private TitleLayout2Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton btBack,
      @NonNull ImageView ivHead, @NonNull RelativeLayout rlTitle,
      @NonNull TextView titlestring, @NonNull TextView tvOverjob, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.ivHead = ivHead;
    this.rlTitle = rlTitle;
    this.titlestring = titlestring;
    this.tvOverjob = tvOverjob;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the XML
    // root's layout attributes are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.title_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayout2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still set to the ID that failed, and the
    // lines after the block turn it into a resource name for the exception; checks run bt_back,
    // iv_head, titlestring, tv_overjob, tvRight, so only the first missing view is reported.
    missingId: {
      id = R.id.bt_back;
      ImageButton btBack = rootView.findViewById(id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      // rlTitle is the root rather than a child, so it needs no lookup and can never be missing; a
      // root of another type fails here with ClassCastException instead of the missing-view
      // exception.
      RelativeLayout rlTitle = (RelativeLayout) rootView;

      id = R.id.titlestring;
      TextView titlestring = rootView.findViewById(id);
      if (titlestring == null) {
        break missingId;
      }

      id = R.id.tv_overjob;
      TextView tvOverjob = rootView.findViewById(id);
      if (tvOverjob == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      return new TitleLayout2Binding((RelativeLayout) rootView, btBack, ivHead, rlTitle,
          titlestring, tvOverjob, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
