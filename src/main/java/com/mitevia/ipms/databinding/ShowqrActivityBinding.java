/*
 * Binds the showqr_activity layout: a LinearLayout root containing four included layouts, one each
 * for QR code, success, wait and a title bar. bind finds each include by ID and delegates to the
 * matching child binding, so the whole nested tree is checked in one call. The result exposes the
 * child bindings rather than their views, and all four includes must be present in the layout
 * together.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class ShowqrActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The code, success and wait bindings all have ExpandableLayout roots, reachable through each
   * binding's getRoot() or elMain.
   */
  @NonNull
  public final ShowqrCodeBinding includeShowQrCode;

  @NonNull
  public final ShowqrSuccessBinding includeShowQrSuccess;

  @NonNull
  public final ShowqrWaitBinding includeShowQrWait;

  @NonNull
  public final TitleLayoutQrBinding includeTitleBar;

  private ShowqrActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ShowqrCodeBinding includeShowQrCode,
      @NonNull ShowqrSuccessBinding includeShowQrSuccess,
      @NonNull ShowqrWaitBinding includeShowQrWait,
      @NonNull TitleLayoutQrBinding includeTitleBar) {
    this.rootView = rootView;
    this.includeShowQrCode = includeShowQrCode;
    this.includeShowQrSuccess = includeShowQrSuccess;
    this.includeShowQrWait = includeShowQrWait;
    this.includeTitleBar = includeTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowqrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowqrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showqr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowqrActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // The order matters for errors: code, success, wait, then title bar. Each child bind runs
      // before the next include is searched, so a fault inside includeShowQrCode is reported
      // before a missing outer include later in the list.
      View includeShowQrCode = rootView.findViewById(R.id.includeShowQrCode);
      if (includeShowQrCode == null) {
        id = R.id.includeShowQrCode;
        break missingId;
      }
      // ShowqrCodeBinding.bind casts this view to ExpandableLayout, so the include's root must be
      // one, or a ClassCastException is thrown from there.
      ShowqrCodeBinding binding_includeShowQrCode = ShowqrCodeBinding.bind(includeShowQrCode);
      View includeShowQrSuccess = rootView.findViewById(R.id.includeShowQrSuccess);
      if (includeShowQrSuccess == null) {
        id = R.id.includeShowQrSuccess;
        break missingId;
      }
      ShowqrSuccessBinding binding_includeShowQrSuccess = ShowqrSuccessBinding.bind(includeShowQrSuccess);
      View includeShowQrWait = rootView.findViewById(R.id.includeShowQrWait);
      if (includeShowQrWait == null) {
        id = R.id.includeShowQrWait;
        break missingId;
      }
      ShowqrWaitBinding binding_includeShowQrWait = ShowqrWaitBinding.bind(includeShowQrWait);
      View includeTitleBar = rootView.findViewById(R.id.includeTitleBar);
      if (includeTitleBar == null) {
        id = R.id.includeTitleBar;
        break missingId;
      }
      TitleLayoutQrBinding binding_includeTitleBar = TitleLayoutQrBinding.bind(includeTitleBar);
      return new ShowqrActivityBinding((LinearLayout) rootView, binding_includeShowQrCode,
          binding_includeShowQrSuccess, binding_includeShowQrWait, binding_includeTitleBar);
    }
    // Only outer include IDs reach this line; a failure inside a child binding throws from that
    // child's bind with its own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
