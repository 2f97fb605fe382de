/*
 * Gives typed, final references to the views of the qqredide_activity_main layout, whose root is a
 * DragLayout holding a TabHost, a bottom navigation LinearLayout and two included layouts. Both
 * inflate overloads end in bind. bind casts the root, looks up six child IDs in a fixed order, and
 * wraps the two included views in their own binding classes before constructing the object. The
 * first ID that findViewById cannot resolve stops the lookups and becomes a NullPointerException
 * naming that resource, so a returned binding has every field set.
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
import com.residemenu.main.lib.DragLayout;

public final class QqredideActivityMainBinding implements ViewBinding {
  @NonNull
  private final DragLayout rootView;

  /**
   * Not looked up by ID: bind casts the root view itself, so dl and getRoot() return the same
   * DragLayout instance.
   */
  @NonNull
  public final DragLayout dl;

  /**
   * Built by BottomMenuBinding.bind on the view found under R.id.includeBottomMenu, so its own
   * fields refer to views inside that included subtree.
   */
  @NonNull
  public final BottomMenuBinding includeBottomMenu;

  @NonNull
  public final SettingBinding includeSetting;

  @NonNull
  public final LinearLayout llMainBottomNav;

  /**
   * Uses the platform ID android.R.id.tabcontent, as do tabhost and tabs, because TabHost finds
   * its tab strip and content frame by exactly these framework IDs.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private QqredideActivityMainBinding(@NonNull DragLayout rootView, @NonNull DragLayout dl,
      @NonNull BottomMenuBinding includeBottomMenu, @NonNull SettingBinding includeSetting,
      @NonNull LinearLayout llMainBottomNav, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.dl = dl;
    this.includeBottomMenu = includeBottomMenu;
    this.includeSetting = includeSetting;
    this.llMainBottomNav = llMainBottomNav;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public DragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QqredideActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QqredideActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so inflate returns the
    // layout's own root, which bind needs; passing parent still lets layout params be built for
    // it.
    View root = inflater.inflate(R.layout.qqredide_activity_main, parent, false);
    if (attachToParent) {
      // Precondition: a true attachToParent requires a non-null parent, otherwise this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QqredideActivityMainBinding bind(@NonNull View rootView) {
    DragLayout dl = (DragLayout) rootView;

    // Holds the ID last tried, so the code after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.includeBottomMenu;
      View includeBottomMenu = rootView.findViewById(id);
      if (includeBottomMenu == null) {
        break missingId;
      }
      BottomMenuBinding binding_includeBottomMenu = BottomMenuBinding.bind(includeBottomMenu);

      id = R.id.includeSetting;
      View includeSetting = rootView.findViewById(id);
      if (includeSetting == null) {
        break missingId;
      }
      SettingBinding binding_includeSetting = SettingBinding.bind(includeSetting);

      id = R.id.llMainBottomNav;
      LinearLayout llMainBottomNav = rootView.findViewById(id);
      if (llMainBottomNav == null) {
        break missingId;
      }

      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = rootView.findViewById(id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new QqredideActivityMainBinding((DragLayout) rootView, dl, binding_includeBottomMenu,
          binding_includeSetting, llMainBottomNav, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
