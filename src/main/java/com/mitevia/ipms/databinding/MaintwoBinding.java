/*
 * Binds the maintwo layout, which combines a ViewPager2, a radio group, two radio buttons, a frame
 * layout and an included title bar. Callers get it from inflate or bind. bind looks each part up
 * in a fixed order, wraps the title bar view in TitleLayout2Binding and throws with the resource
 * name of the first missing id. The title bar is found under the same id name, includeTitleBar,
 * that MainthreeBinding uses, and both wrap it with the same nested binding class.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mitevia.ipms.R;

public final class MaintwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAllVehicleLane;

  /**
   * Holds a TitleLayout2Binding built from the view with id includeTitleBar, not the view itself.
   */
  @NonNull
  public final TitleLayout2Binding includeTitleBar;

  @NonNull
  public final RadioButton rbManual;

  @NonNull
  public final RadioButton rbQueue;

  @NonNull
  public final RadioGroup rgAppearance;

  /**
   * Nothing in this class sets an adapter, so the pager shows nothing until the caller configures
   * it.
   */
  @NonNull
  public final ViewPager2 vpContainer;

  private MaintwoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAllVehicleLane, @NonNull TitleLayout2Binding includeTitleBar,
      @NonNull RadioButton rbManual, @NonNull RadioButton rbQueue,
      @NonNull RadioGroup rgAppearance, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.flAllVehicleLane = flAllVehicleLane;
    this.includeTitleBar = includeTitleBar;
    this.rbManual = rbManual;
    this.rbQueue = rbQueue;
    this.rgAppearance = rgAppearance;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Binding root rather than parent keeps getRoot pointing at this layout's LinearLayout even
    // when it is attached to a larger container.
    View root = inflater.inflate(R.layout.maintwo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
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
      // Built immediately, before rbManual is searched; an exception from TitleLayout2Binding.bind
      // propagates out directly instead of through the missing-id path.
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

      // The group is found by its own id like the buttons; bind does not check that rbManual and
      // rbQueue sit inside it.
      id = R.id.rgAppearance;
      RadioGroup rgAppearance = rootView.findViewById(id);
      if (rgAppearance == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager2 vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a missing view is always reported by id before a wrong
      // root type can raise ClassCastException.
      return new MaintwoBinding((LinearLayout) rootView, flAllVehicleLane, binding_includeTitleBar,
          rbManual, rbQueue, rgAppearance, vpContainer);
    }
    // For a root lacking only vpContainer, id still holds R.id.vpContainer, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
