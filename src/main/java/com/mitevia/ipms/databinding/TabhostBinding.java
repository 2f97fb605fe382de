/*
 * Binds the tabhost layout, whose root is a TabHost, to typed fields for the tab widget, the tab
 * content frame, a bottom navigation area and an included bottom menu. bind mixes app IDs with the
 * framework IDs android.R.id.tabs and android.R.id.tabcontent. It wraps the included menu in a
 * nested BottomMenuBinding and reuses the root as the tabhost field. A missing child ends bind
 * with a NullPointerException naming it.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class TabhostBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final FrameLayout flBottomNav;

  /**
   * A nested binding built from the included view, so the bottom menu's views are reached through
   * it.
   */
  @NonNull
  public final BottomMenuBinding includeBottomMenu;

  @NonNull
  public final LinearLayout llMainBottomNav;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * The same object as getRoot; bind assigns the root here without a lookup.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private TabhostBinding(@NonNull TabHost rootView, @NonNull FrameLayout flBottomNav,
      @NonNull BottomMenuBinding includeBottomMenu, @NonNull LinearLayout llMainBottomNav,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.flBottomNav = flBottomNav;
    this.includeBottomMenu = includeBottomMenu;
    this.llMainBottomNav = llMainBottomNav;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static TabhostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabhostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabhost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabhostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flBottomNav;
      FrameLayout flBottomNav = rootView.findViewById(id);
      if (flBottomNav == null) {
        break missingId;
      }

      id = R.id.includeBottomMenu;
      // Found as a plain View and null-checked before BottomMenuBinding.bind, so an absent include
      // is reported under includeBottomMenu. If the nested bind throws, the later lookups never
      // run.
      View includeBottomMenu = rootView.findViewById(id);
      if (includeBottomMenu == null) {
        break missingId;
      }
      BottomMenuBinding binding_includeBottomMenu = BottomMenuBinding.bind(includeBottomMenu);

      id = R.id.llMainBottomNav;
      LinearLayout llMainBottomNav = rootView.findViewById(id);
      if (llMainBottomNav == null) {
        break missingId;
      }

      // Framework IDs, not app IDs: TabHost.setup looks for its content frame and tab widget under
      // android.R.id.tabcontent and android.R.id.tabs.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      // Reuses the root with a cast, so a layout whose root is not a TabHost fails with
      // ClassCastException.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new TabhostBinding((TabHost) rootView, flBottomNav, binding_includeBottomMenu,
          llMainBottomNav, tabcontent, tabhost, tabs);
    }
    // getResourceName resolves framework IDs as well as app IDs, so a missing tabs or tabcontent
    // view is named under the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
