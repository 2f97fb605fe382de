/*
 * Gives the screen built from the mainone layout typed access to every view it uses: text boxes
 * and image views, nine numbered edit texts and further edit fields, a button, list, scroll and
 * pull-to-refresh views, and several layout groups. inflate creates the layout, may attach it, and
 * passes its root to bind. bind resolves each view by id in a fixed order, stops at the first one
 * not found and throws with that id's resource name. Only a complete set of views yields an
 * instance, so each public field is non-null once constructed. The three jeez.pms.view types are
 * bound exactly like platform widgets.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.view.PolyAccessoriesView;
import jeez.pms.view.PullToRefreshView;
import jeez.pms.view.TextBox;

public final class MainoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.Car_lane; field names drop underscores and capitalise the following letter,
   * so reversing that rule (CarLane to Car_lane) leads to the id in the layout.
   */
  @NonNull
  public final TextBox CarLane;

  @NonNull
  public final ImageView CarLaneim;

  @NonNull
  public final TextBox CarType;

  @NonNull
  public final ImageView CarTypeim;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView carplateL;

  @NonNull
  public final TextView carplateP;

  @NonNull
  public final TextView carplateT;

  /**
   * edittext1 through edittext9 are separate fields looked up in numeric order in bind; nothing
   * groups them into an array, so code that walks them must name each one.
   */
  @NonNull
  public final EditText edittext1;

  @NonNull
  public final EditText edittext2;

  @NonNull
  public final EditText edittext3;

  @NonNull
  public final EditText edittext4;

  @NonNull
  public final EditText edittext5;

  @NonNull
  public final EditText edittext6;

  @NonNull
  public final EditText edittext7;

  @NonNull
  public final EditText edittext8;

  @NonNull
  public final EditText edittext9;

  /**
   * Typed as EditText, while the view under fr_temporarynum is a FrameLayout; both are required,
   * so removing either from the layout makes bind throw.
   */
  @NonNull
  public final EditText etTemporarynum;

  @NonNull
  public final FrameLayout frTemporarynum;

  @NonNull
  public final ImageButton ibScantemcard;

  @NonNull
  public final LinearLayout llLicensenum;

  @NonNull
  public final LinearLayout llTitleBar;

  /**
   * Looked up as lv_LineIn; the id keeps its mixed case, so the field lvLineIn maps to lv_LineIn
   * and not to a lower-case id.
   */
  @NonNull
  public final ListView lvLineIn;

  @NonNull
  public final RelativeLayout lyHuan;

  @NonNull
  public final LinearLayout lyLineIn;

  @NonNull
  public final PolyAccessoriesView polyaccessories;

  /**
   * Named exactly as the id R.id.pulltoreferesh, so searching the layout for this spelling finds
   * its view.
   */
  @NonNull
  public final PullToRefreshView pulltoreferesh;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvChangeLane;

  @NonNull
  public final TextView tvLineIn;

  @NonNull
  public final TextView tvManualIn;

  @NonNull
  public final TextView tvSpecial;

  /**
   * Private so instances come only from bind, after every view has been found; it stores
   * references and does no checking of its own.
   */
  private MainoneBinding(@NonNull RelativeLayout rootView, @NonNull TextBox CarLane,
      @NonNull ImageView CarLaneim, @NonNull TextBox CarType, @NonNull ImageView CarTypeim,
      @NonNull Button btnSubmit, @NonNull TextView carplateL, @NonNull TextView carplateP,
      @NonNull TextView carplateT, @NonNull EditText edittext1, @NonNull EditText edittext2,
      @NonNull EditText edittext3, @NonNull EditText edittext4, @NonNull EditText edittext5,
      @NonNull EditText edittext6, @NonNull EditText edittext7, @NonNull EditText edittext8,
      @NonNull EditText edittext9, @NonNull EditText etTemporarynum,
      @NonNull FrameLayout frTemporarynum, @NonNull ImageButton ibScantemcard,
      @NonNull LinearLayout llLicensenum, @NonNull LinearLayout llTitleBar,
      @NonNull ListView lvLineIn, @NonNull RelativeLayout lyHuan, @NonNull LinearLayout lyLineIn,
      @NonNull PolyAccessoriesView polyaccessories, @NonNull PullToRefreshView pulltoreferesh,
      @NonNull ScrollView scrollview, @NonNull TextView tvChangeLane, @NonNull TextView tvLineIn,
      @NonNull TextView tvManualIn, @NonNull TextView tvSpecial) {
    this.rootView = rootView;
    this.CarLane = CarLane;
    this.CarLaneim = CarLaneim;
    this.CarType = CarType;
    this.CarTypeim = CarTypeim;
    this.btnSubmit = btnSubmit;
    this.carplateL = carplateL;
    this.carplateP = carplateP;
    this.carplateT = carplateT;
    this.edittext1 = edittext1;
    this.edittext2 = edittext2;
    this.edittext3 = edittext3;
    this.edittext4 = edittext4;
    this.edittext5 = edittext5;
    this.edittext6 = edittext6;
    this.edittext7 = edittext7;
    this.edittext8 = edittext8;
    this.edittext9 = edittext9;
    this.etTemporarynum = etTemporarynum;
    this.frTemporarynum = frTemporarynum;
    this.ibScantemcard = ibScantemcard;
    this.llLicensenum = llLicensenum;
    this.llTitleBar = llTitleBar;
    this.lvLineIn = lvLineIn;
    this.lyHuan = lyHuan;
    this.lyLineIn = lyLineIn;
    this.polyaccessories = polyaccessories;
    this.pulltoreferesh = pulltoreferesh;
    this.scrollview = scrollview;
    this.tvChangeLane = tvChangeLane;
    this.tvLineIn = tvLineIn;
    this.tvManualIn = tvManualIn;
    this.tvSpecial = tvSpecial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout params suited to
    // parent, while root stays the layout's own view, which bind later casts to RelativeLayout.
    View root = inflater.inflate(R.layout.mainone, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the single-argument inflate
      // always passes null and false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A view with the right id but the wrong class fails with ClassCastException at its own
    // assignment, because findViewById's generic result is cast to the declared local type, and
    // never reaches the missing-id report.
    missingId: {
      id = R.id.Car_lane;
      TextBox CarLane = rootView.findViewById(id);
      if (CarLane == null) {
        break missingId;
      }

      id = R.id.Car_laneim;
      ImageView CarLaneim = rootView.findViewById(id);
      if (CarLaneim == null) {
        break missingId;
      }

      id = R.id.Car_type;
      TextBox CarType = rootView.findViewById(id);
      if (CarType == null) {
        break missingId;
      }

      id = R.id.Car_typeim;
      ImageView CarTypeim = rootView.findViewById(id);
      if (CarTypeim == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.carplateL;
      TextView carplateL = rootView.findViewById(id);
      if (carplateL == null) {
        break missingId;
      }

      id = R.id.carplateP;
      TextView carplateP = rootView.findViewById(id);
      if (carplateP == null) {
        break missingId;
      }

      id = R.id.carplateT;
      TextView carplateT = rootView.findViewById(id);
      if (carplateT == null) {
        break missingId;
      }

      id = R.id.edittext1;
      EditText edittext1 = rootView.findViewById(id);
      if (edittext1 == null) {
        break missingId;
      }

      id = R.id.edittext2;
      EditText edittext2 = rootView.findViewById(id);
      if (edittext2 == null) {
        break missingId;
      }

      id = R.id.edittext3;
      EditText edittext3 = rootView.findViewById(id);
      if (edittext3 == null) {
        break missingId;
      }

      id = R.id.edittext4;
      EditText edittext4 = rootView.findViewById(id);
      if (edittext4 == null) {
        break missingId;
      }

      id = R.id.edittext5;
      EditText edittext5 = rootView.findViewById(id);
      if (edittext5 == null) {
        break missingId;
      }

      id = R.id.edittext6;
      EditText edittext6 = rootView.findViewById(id);
      if (edittext6 == null) {
        break missingId;
      }

      id = R.id.edittext7;
      EditText edittext7 = rootView.findViewById(id);
      if (edittext7 == null) {
        break missingId;
      }

      id = R.id.edittext8;
      EditText edittext8 = rootView.findViewById(id);
      if (edittext8 == null) {
        break missingId;
      }

      id = R.id.edittext9;
      EditText edittext9 = rootView.findViewById(id);
      if (edittext9 == null) {
        break missingId;
      }

      id = R.id.et_temporarynum;
      EditText etTemporarynum = rootView.findViewById(id);
      if (etTemporarynum == null) {
        break missingId;
      }

      id = R.id.fr_temporarynum;
      FrameLayout frTemporarynum = rootView.findViewById(id);
      if (frTemporarynum == null) {
        break missingId;
      }

      id = R.id.ib_scantemcard;
      ImageButton ibScantemcard = rootView.findViewById(id);
      if (ibScantemcard == null) {
        break missingId;
      }

      id = R.id.ll_licensenum;
      LinearLayout llLicensenum = rootView.findViewById(id);
      if (llLicensenum == null) {
        break missingId;
      }

      id = R.id.llTitleBar;
      LinearLayout llTitleBar = rootView.findViewById(id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.lv_LineIn;
      ListView lvLineIn = rootView.findViewById(id);
      if (lvLineIn == null) {
        break missingId;
      }

      id = R.id.ly_Huan;
      RelativeLayout lyHuan = rootView.findViewById(id);
      if (lyHuan == null) {
        break missingId;
      }

      id = R.id.ly_LineIn;
      LinearLayout lyLineIn = rootView.findViewById(id);
      if (lyLineIn == null) {
        break missingId;
      }

      // PolyAccessoriesView and PullToRefreshView are matched by id alone, like the platform
      // widgets; only the assignment fixes their type.
      id = R.id.polyaccessories;
      PolyAccessoriesView polyaccessories = rootView.findViewById(id);
      if (polyaccessories == null) {
        break missingId;
      }

      id = R.id.pulltoreferesh;
      PullToRefreshView pulltoreferesh = rootView.findViewById(id);
      if (pulltoreferesh == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_ChangeLane;
      TextView tvChangeLane = rootView.findViewById(id);
      if (tvChangeLane == null) {
        break missingId;
      }

      id = R.id.tv_Line_In;
      TextView tvLineIn = rootView.findViewById(id);
      if (tvLineIn == null) {
        break missingId;
      }

      id = R.id.tv_Manual_In;
      TextView tvManualIn = rootView.findViewById(id);
      if (tvManualIn == null) {
        break missingId;
      }

      id = R.id.tv_special;
      TextView tvSpecial = rootView.findViewById(id);
      if (tvSpecial == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The RelativeLayout cast comes last, so a root of
      // another type fails here with ClassCastException only after all views are found.
      return new MainoneBinding((RelativeLayout) rootView, CarLane, CarLaneim, CarType, CarTypeim,
          btnSubmit, carplateL, carplateP, carplateT, edittext1, edittext2, edittext3, edittext4,
          edittext5, edittext6, edittext7, edittext8, edittext9, etTemporarynum, frTemporarynum,
          ibScantemcard, llLicensenum, llTitleBar, lvLineIn, lyHuan, lyLineIn, polyaccessories,
          pulltoreferesh, scrollview, tvChangeLane, tvLineIn, tvManualIn, tvSpecial);
    }
    // id still holds the value set just before the break, which is the lookup that failed; for a
    // layout lacking only tv_special, the message ends with the full package:type/entry resource
    // name of tv_special.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
