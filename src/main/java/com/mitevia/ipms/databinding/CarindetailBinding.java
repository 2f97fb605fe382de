/*
 * Gives typed access to the views of the carindetail layout: a LinearLayout root with several
 * nested containers, an image, a grid, text fields and an included title bar. inflate builds the
 * tree and hands its root to bind. bind finds every id in field order and wraps the include in its
 * own nested binding before it builds the object. The first id that cannot be found stops the
 * process with a NullPointerException that carries that id's resource name, so a returned binding
 * always holds every view.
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

public final class CarindetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fr;

  /**
   * This field is a binding, not a view. The include's root is found by id and wrapped by
   * TitleLayout3Binding.bind, so callers reach the title bar's inner views through this nested
   * object.
   */
  @NonNull
  public final TitleLayout3Binding includeTitleBar;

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
  public final TextView tvParklot;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVechical;

  /**
   * The constructor is private, so bind is the only way an instance is created, and only after
   * every lookup has succeeded.
   */
  private CarindetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fr,
      @NonNull TitleLayout3Binding includeTitleBar, @NonNull ImageView itemimg,
      @NonNull LinearLayout ll, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull GridView myGridView, @NonNull TextView tvCarname, @NonNull TextView tvParklot,
      @NonNull TextView tvTime, @NonNull TextView tvVechical) {
    this.rootView = rootView;
    this.fr = fr;
    this.includeTitleBar = includeTitleBar;
    this.itemimg = itemimg;
    this.ll = ll;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.myGridView = myGridView;
    this.tvCarname = tvCarname;
    this.tvParklot = tvParklot;
    this.tvTime = tvTime;
    this.tvVechical = tvVechical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarindetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarindetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent size the root without adding it. The
    // manual addView keeps the returned value as the layout root rather than the parent that
    // inflate would return with attach set to true.
    View root = inflater.inflate(R.layout.carindetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarindetailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    // Each step stores the id before its lookup. A break then leaves id pointing at the view that
    // was not found, and the report below uses it.
    missingId: {
      id = R.id.fr;
      FrameLayout fr = rootView.findViewById(id);
      if (fr == null) {
        break missingId;
      }

      id = R.id.includeTitleBar;
      // The include is found as a plain View and null-checked before the nested bind, so a missing
      // include is reported under its own id.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // An exception thrown by the nested bind propagates from here, and the lookups below are
      // skipped.
      TitleLayout3Binding binding_includeTitleBar = TitleLayout3Binding.bind(includeTitleBar);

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

      id = R.id.tv_parklot;
      TextView tvParklot = rootView.findViewById(id);
      if (tvParklot == null) {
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

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here even after every lookup has passed.
      return new CarindetailBinding((LinearLayout) rootView, fr, binding_includeTitleBar, itemimg,
          ll, ll1, ll2, myGridView, tvCarname, tvParklot, tvTime, tvVechical);
    }
    // For example, if tv_time were absent, id would still hold R.id.tv_time, and the message would
    // end with the package:id/tv_time name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
