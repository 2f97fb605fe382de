/*
 * Builds typed access to the activity_start_duty_btn layout: a ConstraintLayout root, the
 * cvStartDuty card, an image, and an included title bar wrapped in its own
 * TitleLayoutCommonBinding. inflate creates the view tree and hands it to bind, which resolves
 * every child by ID in a fixed order and throws on the first one not found.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ActivityStartDutyBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvStartDuty;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TitleLayoutCommonBinding includeTitleBar;

  private ActivityStartDutyBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvStartDuty, @NonNull ImageView imageView,
      @NonNull TitleLayoutCommonBinding includeTitleBar) {
    this.rootView = rootView;
    this.cvStartDuty = cvStartDuty;
    this.imageView = imageView;
    this.includeTitleBar = includeTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartDutyBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartDutyBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params, while the attach step stays
    // under the attachToParent flag. A null parent with true would fail at addView.
    View root = inflater.inflate(R.layout.activity_start_duty_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartDutyBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvStartDuty;
      CardView cvStartDuty = rootView.findViewById(id);
      if (cvStartDuty == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.includeTitleBar;
      // The include is fetched as a plain View because its root type belongs to the included
      // layout. The nested binding is then built from it, before the outer binding exists.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleLayoutCommonBinding binding_includeTitleBar = TitleLayoutCommonBinding.bind(includeTitleBar);

      return new ActivityStartDutyBtnBinding((ConstraintLayout) rootView, cvStartDuty, imageView,
          binding_includeTitleBar);
    }
    // Reached only by a break, so id is the last ID assigned, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
