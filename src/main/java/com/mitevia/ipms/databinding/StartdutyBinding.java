/*
 * Binds the startduty layout: a confirm button, an included title bar, a RecyclerView and a tips
 * TextView under a LinearLayout root. bind finds each child by ID. For the title bar, it finds the
 * include's root view and hands it to TitleLayout3Binding.bind, so callers reach the title bar's
 * views through a nested binding. A missing ID stops bind with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class StartdutyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Holds a nested binding rather than a View; the title bar's own views are reached through it.
   */
  @NonNull
  public final TitleLayout3Binding includeTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTips;

  private StartdutyBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull TitleLayout3Binding includeTitleBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.includeTitleBar = includeTitleBar;
    this.recyclerView = recyclerView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartdutyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartdutyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.startduty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartdutyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.includeTitleBar;
      // The include is looked up as a plain View, and it is null-checked before the nested bind,
      // so an absent include is reported under this layout's includeTitleBar ID.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested bind runs before recyclerView and tvTips are looked up, so if it throws, those
      // later lookups never run.
      TitleLayout3Binding binding_includeTitleBar = TitleLayout3Binding.bind(includeTitleBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the startduty root is
      // another type.
      return new StartdutyBinding((LinearLayout) rootView, btnConfirm, binding_includeTitleBar,
          recyclerView, tvTips);
    }
    // id holds the last ID tried. For example, a missing tvTips leaves id at R.id.tvTips after the
    // three earlier checks pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
