/*
 * Binds the release layout, a LinearLayout root with eighteen child views: four buttons, three
 * edit fields, a MyGridView, a PolyAccessoriesView, a nested LinearLayout, a ScrollView and seven
 * TextViews. Both inflate overloads build the view tree and hand its root to bind. bind looks up
 * the eighteen IDs one by one in a fixed order and constructs the binding only after every lookup
 * has returned a view, so callers can use any field without null checks. The first absent ID ends
 * the lookups and is reported as a NullPointerException naming that resource.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.view.MyGridView;
import jeez.pms.view.PolyAccessoriesView;

public final class ReleaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the IDs in camel case with underscores removed: R.id.btn_Refresh becomes
   * btnRefresh and R.id.et_fee becomes etFee. IDs already in camel case, such as etYouHuiQuan,
   * keep their spelling.
   */
  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnScanQr;

  @NonNull
  public final Button btnShowQr;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etFee;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etYouHuiQuan;

  /**
   * Declared as MyGridView rather than a platform grid, so the view under R.id.gr_vhline must be
   * that class or the assignment in bind fails.
   */
  @NonNull
  public final MyGridView grVhline;

  @NonNull
  public final LinearLayout llVehicleline;

  @NonNull
  public final PolyAccessoriesView polyaccessories;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvApproachtime;

  @NonNull
  public final TextView tvCarnumber;

  @NonNull
  public final TextView tvCashAmount;

  @NonNull
  public final TextView tvParkfee;

  @NonNull
  public final TextView tvParklot;

  @NonNull
  public final TextView tvReceivedfee;

  @NonNull
  public final TextView tvTime;

  /**
   * Private: instances come only from bind, which has already checked all eighteen views, so no
   * argument here is null.
   */
  private ReleaseBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefresh,
      @NonNull Button btnScanQr, @NonNull Button btnShowQr, @NonNull Button btnSubmit,
      @NonNull EditText etFee, @NonNull EditText etRemark, @NonNull EditText etYouHuiQuan,
      @NonNull MyGridView grVhline, @NonNull LinearLayout llVehicleline,
      @NonNull PolyAccessoriesView polyaccessories, @NonNull ScrollView scrollview,
      @NonNull TextView tvApproachtime, @NonNull TextView tvCarnumber,
      @NonNull TextView tvCashAmount, @NonNull TextView tvParkfee, @NonNull TextView tvParklot,
      @NonNull TextView tvReceivedfee, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnScanQr = btnScanQr;
    this.btnShowQr = btnShowQr;
    this.btnSubmit = btnSubmit;
    this.etFee = etFee;
    this.etRemark = etRemark;
    this.etYouHuiQuan = etYouHuiQuan;
    this.grVhline = grVhline;
    this.llVehicleline = llVehicleline;
    this.polyaccessories = polyaccessories;
    this.scrollview = scrollview;
    this.tvApproachtime = tvApproachtime;
    this.tvCarnumber = tvCarnumber;
    this.tvCashAmount = tvCashAmount;
    this.tvParkfee = tvParkfee;
    this.tvParklot = tvParklot;
    this.tvReceivedfee = tvReceivedfee;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and then added if requested, so root is always the layout's
    // own root view, as bind expects. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same pattern: set id, call findViewById, break out on null.
    // Leaving the block without returning always reaches the throw, with id naming the missing
    // view.
    missingId: {
      id = R.id.btn_Refresh;
      // findViewById's return type is inferred from the declared local without a checked cast, so
      // a view with this ID but another class fails here with ClassCastException.
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_ScanQr;
      Button btnScanQr = rootView.findViewById(id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.btn_ShowQr;
      Button btnShowQr = rootView.findViewById(id);
      if (btnShowQr == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_fee;
      EditText etFee = rootView.findViewById(id);
      if (etFee == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      // Lookups run in field order, so when several IDs are absent the error names the earliest
      // one; here et_remark must resolve before etYouHuiQuan is tried.
      id = R.id.etYouHuiQuan;
      EditText etYouHuiQuan = rootView.findViewById(id);
      if (etYouHuiQuan == null) {
        break missingId;
      }

      id = R.id.gr_vhline;
      MyGridView grVhline = rootView.findViewById(id);
      if (grVhline == null) {
        break missingId;
      }

      id = R.id.ll_vehicleline;
      LinearLayout llVehicleline = rootView.findViewById(id);
      if (llVehicleline == null) {
        break missingId;
      }

      id = R.id.polyaccessories;
      PolyAccessoriesView polyaccessories = rootView.findViewById(id);
      if (polyaccessories == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_approachtime;
      TextView tvApproachtime = rootView.findViewById(id);
      if (tvApproachtime == null) {
        break missingId;
      }

      id = R.id.tv_carnumber;
      TextView tvCarnumber = rootView.findViewById(id);
      if (tvCarnumber == null) {
        break missingId;
      }

      id = R.id.tvCashAmount;
      TextView tvCashAmount = rootView.findViewById(id);
      if (tvCashAmount == null) {
        break missingId;
      }

      id = R.id.tv_parkfee;
      TextView tvParkfee = rootView.findViewById(id);
      if (tvParkfee == null) {
        break missingId;
      }

      id = R.id.tv_parklot;
      TextView tvParklot = rootView.findViewById(id);
      if (tvParklot == null) {
        break missingId;
      }

      id = R.id.tv_receivedfee;
      TextView tvReceivedfee = rootView.findViewById(id);
      if (tvReceivedfee == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root other than LinearLayout
      // surfaces as ClassCastException only when every child exists.
      return new ReleaseBinding((LinearLayout) rootView, btnRefresh, btnScanQr, btnShowQr,
          btnSubmit, etFee, etRemark, etYouHuiQuan, grVhline, llVehicleline, polyaccessories,
          scrollview, tvApproachtime, tvCarnumber, tvCashAmount, tvParkfee, tvParklot, tvReceivedfee,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
