/*
 * Binds the inflated manual-entry layout, whose root is a ScrollView, to typed references for
 * twelve child views: a confirm button, a plate text field, three radio buttons, a radio group, a
 * recycler view, a SplitInputView and four text views. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated tree to bind. Both paths end in bind,
 * which resolves every view once, so later code reads fields instead of repeating findViewById.
 * The fields are final and set only by the private constructor, so a binding never switches to
 * another tree.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

import jeez.pms.widget.splitview.SplitInputView;

public final class FragmentManualEntryBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, kept private and returned by getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etInputLicensePlate;

  @NonNull
  public final RadioButton rbLicensePlateNormal;

  @NonNull
  public final RadioButton rbLicensePlateSpecial;

  @NonNull
  public final RadioButton rbLicensePlateTemporary;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgLicensePlateType;

  @NonNull
  public final SplitInputView sivInputLicensePlate;

  @NonNull
  public final TextView tvSelectCarType;

  @NonNull
  public final TextView tvSelectCarTypeLabel;

  @NonNull
  public final TextView tvSelectRoadway;

  @NonNull
  public final TextView tvSelectRoadwayLabel;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private FragmentManualEntryBinding(@NonNull ScrollView rootView, @NonNull Button btnConfirm,
      @NonNull EditText etInputLicensePlate, @NonNull RadioButton rbLicensePlateNormal,
      @NonNull RadioButton rbLicensePlateSpecial, @NonNull RadioButton rbLicensePlateTemporary,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgLicensePlateType,
      @NonNull SplitInputView sivInputLicensePlate, @NonNull TextView tvSelectCarType,
      @NonNull TextView tvSelectCarTypeLabel, @NonNull TextView tvSelectRoadway,
      @NonNull TextView tvSelectRoadwayLabel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etInputLicensePlate = etInputLicensePlate;
    this.rbLicensePlateNormal = rbLicensePlateNormal;
    this.rbLicensePlateSpecial = rbLicensePlateSpecial;
    this.rbLicensePlateTemporary = rbLicensePlateTemporary;
    this.recyclerView = recyclerView;
    this.rgLicensePlateType = rgLicensePlateType;
    this.sivInputLicensePlate = sivInputLicensePlate;
    this.tvSelectCarType = tvSelectCarType;
    this.tvSelectCarTypeLabel = tvSelectCarTypeLabel;
    this.tvSelectRoadway = tvSelectRoadway;
    this.tvSelectRoadwayLabel = tvSelectRoadwayLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout params from a
   * parent; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentManualEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so the inflater still uses parent to build
    // layout params but returns the inflated root rather than the parent; the view is then added
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_manual_entry, parent, false);
    // Attaching needs a non-null parent: with parent null and attachToParent true, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by ID in a fixed order inside the labeled block and builds the
   * binding only when all are found. Example: if btnConfirm and etInputLicensePlate are found but
   * rbLicensePlateNormal is null, id holds R.id.rbLicensePlateNormal and the nine later lookups
   * are skipped.
   */
  @NonNull
  public static FragmentManualEntryBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etInputLicensePlate;
      EditText etInputLicensePlate = rootView.findViewById(id);
      if (etInputLicensePlate == null) {
        break missingId;
      }

      id = R.id.rbLicensePlateNormal;
      RadioButton rbLicensePlateNormal = rootView.findViewById(id);
      if (rbLicensePlateNormal == null) {
        break missingId;
      }

      id = R.id.rbLicensePlateSpecial;
      RadioButton rbLicensePlateSpecial = rootView.findViewById(id);
      if (rbLicensePlateSpecial == null) {
        break missingId;
      }

      id = R.id.rbLicensePlateTemporary;
      RadioButton rbLicensePlateTemporary = rootView.findViewById(id);
      if (rbLicensePlateTemporary == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rgLicensePlateType;
      RadioGroup rgLicensePlateType = rootView.findViewById(id);
      if (rgLicensePlateType == null) {
        break missingId;
      }

      id = R.id.sivInputLicensePlate;
      SplitInputView sivInputLicensePlate = rootView.findViewById(id);
      if (sivInputLicensePlate == null) {
        break missingId;
      }

      id = R.id.tvSelectCarType;
      TextView tvSelectCarType = rootView.findViewById(id);
      if (tvSelectCarType == null) {
        break missingId;
      }

      id = R.id.tvSelectCarTypeLabel;
      TextView tvSelectCarTypeLabel = rootView.findViewById(id);
      if (tvSelectCarTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectRoadway;
      TextView tvSelectRoadway = rootView.findViewById(id);
      if (tvSelectRoadway == null) {
        break missingId;
      }

      id = R.id.tvSelectRoadwayLabel;
      TextView tvSelectRoadwayLabel = rootView.findViewById(id);
      if (tvSelectRoadwayLabel == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; any other root type throws
      // ClassCastException here, after all twelve lookups have succeeded.
      return new FragmentManualEntryBinding((ScrollView) rootView, btnConfirm, etInputLicensePlate,
          rbLicensePlateNormal, rbLicensePlateSpecial, rbLicensePlateTemporary, recyclerView,
          rgLicensePlateType, sivInputLicensePlate, tvSelectCarType, tvSelectCarTypeLabel,
          tvSelectRoadway, tvSelectRoadwayLabel);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name,
    // in the form package:id/name, so the message names the missing view, for example
    // tvSelectRoadwayLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
