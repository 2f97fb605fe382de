/*
 * Gives typed access to the base_view_pager layout under a LinearLayout root: a FrameLayout, an
 * included title bar wrapped in TitleLayout2Binding, a RadioGroup with rbManual and rbQueue, a
 * TextView and a ViewPager2. inflate builds the tree and calls bind. bind looks up the seven IDs
 * in a fixed order, builds the nested title-bar binding as soon as its view is found, and throws
 * naming the first missing ID.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mitevia.ipms.R;

public final class BaseViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAllVehicleLane;

  /**
   * Holds the nested binding for the included title bar, not the include's view itself.
   */
  @NonNull
  public final TitleLayout2Binding includeTitleBar;

  @NonNull
  public final RadioButton rbManual;

  @NonNull
  public final RadioButton rbQueue;

  @NonNull
  public final RadioGroup rgTop;

  @NonNull
  public final TextView tvSelectRoadway;

  @NonNull
  public final ViewPager2 vpContainer;

  private BaseViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAllVehicleLane, @NonNull TitleLayout2Binding includeTitleBar,
      @NonNull RadioButton rbManual, @NonNull RadioButton rbQueue, @NonNull RadioGroup rgTop,
      @NonNull TextView tvSelectRoadway, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.flAllVehicleLane = flAllVehicleLane;
    this.includeTitleBar = includeTitleBar;
    this.rbManual = rbManual;
    this.rbQueue = rbQueue;
    this.rgTop = rgTop;
    this.tvSelectRoadway = tvSelectRoadway;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and addView runs only when the flag is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.base_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flAllVehicleLane;
      FrameLayout flAllVehicleLane = rootView.findViewById(id);
      if (flAllVehicleLane == null) {
        break missingId;
      }

      id = R.id.includeTitleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested bind runs between lookups, so it sees the include before rbManual and the later
      // views are checked.
      TitleLayout2Binding binding_includeTitleBar = TitleLayout2Binding.bind(includeTitleBar);

      id = R.id.rbManual;
      RadioButton rbManual = rootView.findViewById(id);
      if (rbManual == null) {
        break missingId;
      }

      id = R.id.rbQueue;
      RadioButton rbQueue = rootView.findViewById(id);
      if (rbQueue == null) {
        break missingId;
      }

      id = R.id.rgTop;
      RadioGroup rgTop = rootView.findViewById(id);
      if (rgTop == null) {
        break missingId;
      }

      id = R.id.tvSelectRoadway;
      TextView tvSelectRoadway = rootView.findViewById(id);
      if (tvSelectRoadway == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      // ViewPager2 is looked up like any other view; its adapter and pages are not set here.
      ViewPager2 vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // The nested binding goes second, matching includeTitleBar's place in the parameter list.
      // The two RadioButtons share a type, so swapping them here would still compile.
      return new BaseViewPagerBinding((LinearLayout) rootView, flAllVehicleLane,
          binding_includeTitleBar, rbManual, rbQueue, rgTop, tvSelectRoadway, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
