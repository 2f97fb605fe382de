/*
 * Gives typed access to the views of the captureactivity layout: two buttons, a SurfaceView
 * preview and two viewfinder views. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves every view by id before the private constructor runs, so a returned
 * object never holds a null field. A layout that lacks any of the ids fails at once with a
 * NullPointerException that names the first id missing. The root must also be a LinearLayout, or
 * the cast in bind throws.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.Zxing.view.ViewfinderView;
import com.google.Zxing.view.ViewfinderView2;
import com.mitevia.ipms.R;

public final class CaptureactivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object that was passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnOpenlight;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Looked up by R.id.viewfinderView, which is a different id from viewfinder_view behind the
   * field above. It is typed as ViewfinderView2.
   */
  @NonNull
  public final ViewfinderView2 viewfinderView1;

  private CaptureactivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnOpenlight, @NonNull SurfaceView previewView,
      @NonNull ViewfinderView viewfinderView, @NonNull ViewfinderView2 viewfinderView1) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOpenlight = btnOpenlight;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
    this.viewfinderView1 = viewfinderView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout parameters for the root. Attaching is done
    // by hand below because inflate with attach set to true would return the parent, not the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.captureactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureactivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id and report it below.
    int id;
    // Lookups run in field order and id keeps the last id tried. After a break, id therefore names
    // the first view that is missing.
    missingId: {
      id = R.id.btn_Back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_openlight;
      Button btnOpenlight = rootView.findViewById(id);
      if (btnOpenlight == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView2 viewfinderView1 = rootView.findViewById(id);
      if (viewfinderView1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even when every id was found.
      return new CaptureactivityBinding((LinearLayout) rootView, btnBack, btnOpenlight,
          previewView, viewfinderView, viewfinderView1);
    }
    // getResourceName turns the int id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
