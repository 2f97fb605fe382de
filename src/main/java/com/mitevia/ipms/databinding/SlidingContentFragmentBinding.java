/*
 * Binds the sliding_content_fragment layout: a LinearLayout root holding three radio buttons, a
 * radio group, a nested LinearLayout and a frame for tab content. inflate builds the tree, and
 * bind looks up all six children by ID in a fixed order. It throws on the first absent child and
 * builds the holder only when every one is found.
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

import com.mitevia.ipms.R;

public final class SlidingContentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three buttons are found anywhere under the root, not under tabsRg, so the binding does not
   * itself confirm they sit inside that group.
   */
  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final LinearLayout slidingContentTabLayout;

  /**
   * Found by tab_content. Because the field is a FrameLayout, the view with that ID must be a
   * FrameLayout, or the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final RadioGroup tabsRg;

  private SlidingContentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton3, @NonNull LinearLayout slidingContentTabLayout,
      @NonNull FrameLayout tabContent, @NonNull RadioGroup tabsRg) {
    this.rootView = rootView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.slidingContentTabLayout = slidingContentTabLayout;
    this.tabContent = tabContent;
    this.tabsRg = tabsRg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sliding_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingContentFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Checks run in this order: radio_button1, radio_button2, radio_button3,
      // sliding_content_tab_layout, tab_content, tabs_rg. For example, if only tabs_rg is missing,
      // five lookups succeed and the error names tabs_rg.
      RadioButton radioButton1 = rootView.findViewById(R.id.radio_button1);
      if (radioButton1 == null) {
        id = R.id.radio_button1;
        break missingId;
      }
      RadioButton radioButton2 = rootView.findViewById(R.id.radio_button2);
      if (radioButton2 == null) {
        id = R.id.radio_button2;
        break missingId;
      }
      RadioButton radioButton3 = rootView.findViewById(R.id.radio_button3);
      if (radioButton3 == null) {
        id = R.id.radio_button3;
        break missingId;
      }
      // Field names are camel-case forms of snake-case IDs, such as slidingContentTabLayout from
      // sliding_content_tab_layout.
      LinearLayout slidingContentTabLayout = rootView.findViewById(R.id.sliding_content_tab_layout);
      if (slidingContentTabLayout == null) {
        id = R.id.sliding_content_tab_layout;
        break missingId;
      }
      FrameLayout tabContent = rootView.findViewById(R.id.tab_content);
      if (tabContent == null) {
        id = R.id.tab_content;
        break missingId;
      }
      RadioGroup tabsRg = rootView.findViewById(R.id.tabs_rg);
      if (tabsRg == null) {
        id = R.id.tabs_rg;
        break missingId;
      }
      // The root is cast to LinearLayout only here, after all six lookups have passed.
      return new SlidingContentFragmentBinding((LinearLayout) rootView, radioButton1, radioButton2,
          radioButton3, slidingContentTabLayout, tabContent, tabsRg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
