/*
 * Gives typed access to the views of the caroutdetail layout: a LinearLayout root holding a frame,
 * an image, nested linear layouts, a grid and a set of text fields. inflate builds the view tree,
 * then bind looks up each id in turn and passes all the results to the private constructor. If any
 * lookup returns null, bind skips construction and throws a NullPointerException that names the
 * missing id. A binding that is returned therefore always has all its views. Unlike the similar
 * carindetail binding, this one has no included title bar and has two more text fields.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class CaroutdetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fr;

  @NonNull
  public final ImageView itemimg;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final GridView myGridView;

  @NonNull
  public final TextView tvCarname;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvParklot;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVechical;

  /**
   * Reachable only from bind, once all twelve child lookups have succeeded.
   */
  private CaroutdetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fr,
      @NonNull ImageView itemimg, @NonNull LinearLayout ll, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull GridView myGridView, @NonNull TextView tvCarname,
      @NonNull TextView tvFee, @NonNull TextView tvParklot, @NonNull TextView tvRemark,
      @NonNull TextView tvTime, @NonNull TextView tvVechical) {
    this.rootView = rootView;
    this.fr = fr;
    this.itemimg = itemimg;
    this.ll = ll;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.myGridView = myGridView;
    this.tvCarname = tvCarname;
    this.tvFee = tvFee;
    this.tvParklot = tvParklot;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvVechical = tvVechical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaroutdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaroutdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false so that inflate returns the layout root itself; when
    // attachToParent is set, the root is added to the parent separately.
    View root = inflater.inflate(R.layout.caroutdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaroutdetailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error report and skip
    // construction. id then holds the id of the failed lookup.
    missingId: {
      id = R.id.fr;
      FrameLayout fr = rootView.findViewById(id);
      if (fr == null) {
        break missingId;
      }

      id = R.id.itemimg;
      ImageView itemimg = rootView.findViewById(id);
      if (itemimg == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.myGridView;
      GridView myGridView = rootView.findViewById(id);
      if (myGridView == null) {
        break missingId;
      }

      id = R.id.tv_carname;
      TextView tvCarname = rootView.findViewById(id);
      if (tvCarname == null) {
        break missingId;
      }

      // tv_fee and tv_remark are checked between the other text fields. Their position in this
      // sequence decides which id is reported when more than one view is missing.
      id = R.id.tv_fee;
      TextView tvFee = rootView.findViewById(id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_parklot;
      TextView tvParklot = rootView.findViewById(id);
      if (tvParklot == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_vechical;
      TextView tvVechical = rootView.findViewById(id);
      if (tvVechical == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws ClassCastException rather
      // than the NullPointerException below.
      return new CaroutdetailBinding((LinearLayout) rootView, fr, itemimg, ll, ll1, ll2, myGridView,
          tvCarname, tvFee, tvParklot, tvRemark, tvTime, tvVechical);
    }
    // Reached only through a break. The resource name of the first missing id, in
    // package:type/entry form, is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
